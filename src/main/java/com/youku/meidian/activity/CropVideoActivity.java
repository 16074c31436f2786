package com.youku.meidian.activity;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.camera.CameraConfig;
import com.youku.meidian.customUi.CropVideoSeekbar;
import com.youku.meidian.customUi.SeekCallback;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.jni.MediaMixer;
import com.youku.meidian.util.ToastUtil;

import java.io.File;

/**
 * Crops a square out of an imported video. Pinch and drag move the video under the square window;
 * the seekbar picks the range that plays, and the video plays while its playhead runs. "Next"
 * crops the window to 480x480 and opens the effects screen.
 */
public class CropVideoActivity extends BaseActivity implements SurfaceHolder.Callback, SeekCallback {

    protected View container;
    protected SurfaceView videoView;
    protected ViewStub tipStub;
    protected CropVideoSeekbar seekbar;
    protected View playButton;
    protected View processingView;
    protected View loginShade;

    FrameLayout.LayoutParams layoutParams;
    MediaPlayer player;
    float scale;
    float minScale;
    float baseScale;
    int videoWidth;
    int videoHeight;
    private String videoPath;

    protected final void initViews() {
        videoPath = getIntent().getStringExtra("video_path");
        layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        videoView.getHolder().addCallback(this);
        videoView.setOnTouchListener(new CropVideoTouchListener(this, (byte) 0));
        seekbar.setMediaControlListener(this);
    }

    protected final void playOrPause() {
        if (player != null) {
            if (player.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }
    }

    /** The player follows the playhead: onSeekStart and onSeekEnd start and pause it. */
    final void startPlayback() {
        playButton.setVisibility(View.GONE);
        seekbar.startPlayhead();
    }

    final void pausePlayback() {
        seekbar.pausePlayhead();
    }

    /**
     * Crops the part of the video under the square window. Example: a 1280x720 video shown 1920 px
     * wide in a 1080 px window, moved 300 px left, gives x = 200, y = 0 and a 720 px square.
     */
    protected final void onSecondClick() {
        if (player != null && player.isPlaying()) {
            pausePlayback();
        }
        processingView.setVisibility(View.VISIBLE);
        cropVideo();
    }

    protected void cropVideo() {
        float videoPixels = videoWidth / (float) layoutParams.width;
        int size = (int) (container.getWidth() * videoPixels);
        int x = (int) (-layoutParams.leftMargin * videoPixels);
        int y = (int) (-layoutParams.topMargin * videoPixels);
        MDApplication.cropsDir.mkdirs();
        String outputPath = new File(MDApplication.cropsDir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        int result = MediaMixer.doVideoCroping(videoPath, outputPath, 0, CameraConfig.frameRate, x, y, size, size,
                480, 480, 1572864);
        setViewVisibility(processingView, View.GONE);
        if (result == 0) {
            startActivity(MixVideoActivity_.intentBuilder(this).get().putExtra("video_path", outputPath));
        } else {
            ToastUtil.show(R.string.crop_video_failed);
        }
    }

    protected void setViewVisibility(View v, int visibility) {
        v.setVisibility(visibility);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            player = new MediaPlayer();
            player.setDataSource(videoPath);
            player.setDisplay(holder);
            player.setOnVideoSizeChangedListener(new CropVideoSizeListener(this));
            player.prepare();
        } catch (Exception e) {
            new AlertDialog.Builder(this).setMessage(R.string.crop_video_error).setCancelable(false)
                    .setPositiveButton(R.string.btn_ok, new CropVideoDialogExitListener(this)).show();
            return;
        }
        // The shortest range the seekbar lets pick is three seconds.
        if (player.getDuration() < 3000) {
            new AlertDialog.Builder(this).setMessage(R.string.crop_video_too_short).setCancelable(false)
                    .setPositiveButton(R.string.btn_ok, new CropVideoDialogCloseListener(this)).show();
            return;
        }
        seekbar.setMediaFilePath(videoPath);
        videoView.post(new CropVideoStartPlaybackRunnable(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        seekbar.stopPlayhead();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSeek(float position) {
        if (player != null) {
            player.seekTo((int) position);
        }
    }

    @Override
    public void onSeekStart() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onSeekEnd() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginShade.setVisibility(AccountManager.hasAccount() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Wakes thumbnail tasks that wait for the strip to settle; they end without loading.
        seekbar.resume();
    }
}
