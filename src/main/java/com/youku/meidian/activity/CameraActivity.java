/*
 * Records a short video as a series of segments, one per press of the record control, and hands
 * the result to the mixing screen. A down touch starts native MediaMixer recording into a new
 * timestamped file and pushes its path on segmentPaths; an up or cancel touch ends it through
 * stopRecording. finishRecording turns the segments into out.mp4 by reusing an existing file,
 * copying a single segment or splicing several, and then opens MixVideoActivity_. The view fields
 * are used without null checks, so they must be assigned before initCamera and the lifecycle
 * methods run. mixingView's visibility marks a hand-off still pending when the activity was
 * paused.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.a.b_2;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.camera.AudioCapture;
import com.youku.meidian.camera.CameraConfig;
import com.youku.meidian.camera.CameraUtils;
import com.youku.meidian.camera.ShortCameraSurfaceView;
import com.youku.meidian.customUi.CustomRatioLayout;
import com.youku.meidian.customUi.RecordProgressController;
import com.youku.meidian.customUi.RecordStateListener;
import com.youku.meidian.customUi.RecorderProgress;
import com.youku.meidian.customUi.SquareFrameLayout;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.jni.MediaMixer;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.FileUtils;
import com.youku.meidian.util.Logger2;
import com.youku.meidian.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraActivity extends BaseActivity implements RecordStateListener {

    /**
     * Shortest recording, in milliseconds, before a release is allowed to stop it; also the delay
     * base in handleRecordTouch.
     */
    private static final int REFRESH_INTERVAL = 200;
    /**
     * Names each segment file from the press time down to milliseconds; kk gives hours 1 to 24.
     */
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddkkmmssS");

    /**
     * One directory per session, named by the current millisecond time, holding every segment and
     * out.mp4.
     */
    File segmentDir;
    private String outputPath;

    protected CustomRatioLayout ratioLayout;
    protected SquareFrameLayout previewFrame;
    protected ShortCameraSurfaceView cameraView;

    protected View shootView;
    protected View mixingView;
    protected View recordingBar;
    protected View recordingHint;
    protected ImageView recordButton;
    protected ImageView deleteButton;
    protected ImageView confirmButton;
    protected ViewStub tipsStub;
    protected ImageView beautyIcon;
    protected ImageView flashIcon;
    protected View cameraSwitchView;
    protected View loadingView;
    protected RecorderProgress recordProgress;

    private RecordProgressController progressController;

    private AudioCapture recorder;

    private long recordStartTime;
    private long recordStopTime;
    /**
     * Segment files in recording order; the last press's file is on top, and iteration runs oldest
     * first, which is the splice order.
     */
    Stack<String> segmentPaths = new Stack<String>();

    TextView tipView;
    
    /**
     * True between onResume and onPause; spliceVideos only launches the next screen while this is
     * set.
     */
    private boolean resumed;
    /**
     * Set while a splice is in progress, so repeated finish requests and touches at the end of the
     * bar do not start another.
     */
    private volatile boolean splicing;
    
    private int[] pixelBuffer = new int[230400];

    public static void startTimerThread() {
        final CoverImageThread timerThread = new CoverImageThread();
        timerThread.start();
    }

    /**
     * Shows a tip only when the regex_square_brackets pattern matches inside it; the first match
     * gets the tip text size from DisplayUtils. If nothing matches, the view keeps its old text.
     */
    void showTip(final int resId) {
        if (resId != 0) {
            final String tips = getString(resId);
            if (tips != null) {
                final Matcher matcher =
                        Pattern.compile(getString(R.string.regex_square_brackets)).matcher(tips);
                if (matcher.find()) {
                    final SpannableString span = new SpannableString(tips);
                    span.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTipTextSize()), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (tipView != null) {
                        tipView.setText(span);
                    }
                }
            }
        }
    }

    /**
     * Binds the camera, record and progress callbacks, then shows the first-use tip. The delete
     * button starts disabled because no segment exists yet.
     */
    protected final void initCamera() {
        recordingBar.setVisibility(View.VISIBLE);
        recordingHint.setVisibility(View.VISIBLE);

        progressController = new RecordProgressController(this, MDApplication.screenWidth, MDApplication.screenWidth);
        cameraView.setOnCameraListener(new CameraStateListener(this));
        cameraView.setOnRecordListener(new CameraCallbackListener(this));
        recordProgress.setProgressCallback(this);
        deleteButton.setEnabled(false);
        if (!CameraUtils.hasFrontCamera()) {
            beautyIcon.setVisibility(View.GONE);
        }

        PrefManager.getInstance();
        // The cameraTips flag defaults to true, so the tip stub is inflated unless the flag was
        // stored as false.
        if (PrefManager.getUserCache().getBoolean("cameraTips", true)) {
            tipsStub.inflate();

            tipView = (TextView) findViewById(R.id.tips);
            showTip(R.string.camera_recording_tips);
        }
    }

    /**
     * Toggles the torch; the icon changes only when setTorch reports success, so a failed switch
     * leaves icon and torch state in agreement.
     */
    protected final void flashClicked() {
        if (cameraView.isTorchOn()) {
            if (cameraView.setTorch(false)) {
                flashIcon.setImageResource(R.drawable.selector_camera_flash);
            }
        } else {
            if (cameraView.setTorch(true)) {
                flashIcon.setImageResource(R.drawable.icon_camera_flash_auto);
            }
        }
    }

    /**
     * With recorded segments and an enabled confirm button the user is asked first; otherwise the
     * whole session directory is deleted and the app returns to MainActivity.
     */
    protected final void confirmExit() {
        if (!segmentPaths.isEmpty() && confirmButton.isEnabled()) {
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle(R.string.delete_all);
            dialog.setCancelListener(new DeleteFileClickListener(this));
            dialog.show(getSupportFragmentManager(), "camera");
        } else {
            FileUtils.deleteFile(segmentDir);
            finish();

            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        segmentDir = new File(MDApplication.recordsDir, String.valueOf(System.currentTimeMillis()));
        outputPath = segmentDir.getAbsolutePath() + File.separator + "out.mp4";

        if (!segmentDir.exists()) {
            segmentDir.mkdirs();
        }

        recordProgress.clearProgress();
        progressController.reset();
        deleteButton.setBackgroundResource(R.drawable.selector_camera_delete);
        confirmButton.setBackgroundResource(R.drawable.selector_camera_confirm);
        deleteButton.setEnabled(false);
        segmentPaths.clear();
    }

    /**
     * Only acts on devices with a front camera; the flash icon is reset and hidden while the front
     * camera is active.
     */
    protected final void switchCamera() {
        if (CameraUtils.hasFrontCamera()) {
            cameraView.toggleCamera();
            flashIcon.setImageResource(R.drawable.selector_camera_flash);
            flashIcon.setVisibility(cameraView.isFrontCamera() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Only when the progress bar actually removed a segment are files deleted, which keeps the bar
     * and segmentPaths in step. out.mp4 is deleted too because it no longer matches the remaining
     * segments.
     */
    protected final void deleteLastSegment() {
        if (recordProgress.deleteLastSegment()) {
            FileUtils.deleteFile(outputPath);
            FileUtils.deleteFile(segmentPaths.pop());
            if (segmentPaths.isEmpty()) {
                confirmButton.setBackgroundResource(R.drawable.selector_camera_confirm);
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Chooses how to produce out.mp4, in order: reuse an existing file, open the local video
     * picker when nothing was recorded, copy a single segment, or splice several.
     */
    protected final void finishRecording() {
        recordingBar.setVisibility(View.VISIBLE);
        recordingHint.setVisibility(View.VISIBLE);

        mixingView.setVisibility(View.VISIBLE);

        final File outputFile = new File(outputPath);
        // out.mp4 exists only when no segment has been added or deleted since it was built,
        // because both of those steps delete it.
        if (outputFile.isFile()) {
            b_2.a(CameraActivity.this, "1-10");
            startActivity(MixVideoActivity_.intentBuilder(CameraActivity.this).get()
                    .putExtra("video_path", outputPath));
            hideMixing();
        } else {
            if (segmentPaths.isEmpty()) {
                startActivity(LocalVideoBucketActivity_.createBuilder(CameraActivity.this).get());
                hideMixing();
            } else if (segmentPaths.size() == 1) {
                b_2.a(CameraActivity.this, "1-10");
                FileUtils.copyFile(segmentPaths.get(0), outputPath);
                startActivity(MixVideoActivity_.intentBuilder(CameraActivity.this).get()
                        .putExtra("video_path", outputPath));
                hideMixing();
            } else { // splice the recorded segments.
                // Joins the paths with "|" and drops the trailing separator; for segments a.mp4
                // and b.mp4 this gives "a.mp4|b.mp4".
                final StringBuilder sb = new StringBuilder();
                for (final String path : segmentPaths) {
                    sb.append(path).append("|");
                }
                sb.deleteCharAt(sb.length() - 1);
                if (!splicing) { // prevent multiple click.
                    splicing = true;
                    Logger2.debug("Start Splice Video " + sb.toString());
                    spliceVideos(sb.toString());
                }
            }
        }
    }

    /**
     * Ends the current segment and restores the shooting controls that handleRecordTouch hid.
     */
    final void stopRecording() {
        shootView.setVisibility(View.VISIBLE);
        cameraSwitchView.setVisibility(View.VISIBLE);

        recordButton.setBackgroundResource(R.drawable.selector_camera_shoot);
        recordProgress.stopRecording();

        cameraView.setIsRecording(false);

        // Audio is only paused so the same capture object can continue with the next segment; it
        // is released in onPause.
        if (recorder != null) {
            recorder.pauseRecording();
        }

        MediaMixer.stopRecord();
        recordingBar.setVisibility(View.GONE);
        recordingHint.setVisibility(View.GONE);
    }

    protected void hideMixing() {
        mixingView.setVisibility(View.GONE);
    }

    protected void setViewVisibility(final View v, final int visibility) {
        v.setVisibility(visibility);
    }

    /**
     * Runs the native splice into outputPath, then shuts the mixer down and clears the splicing
     * flag.
     */
    protected void spliceVideos(final String src) {
        MediaMixer.doVideoSplicing(src, outputPath);
        MediaMixer.stopMix();
        MediaMixer.destroy();
        splicing = false;

        // If the activity is paused now, mixingView stays visible and onResume opens the mixing
        // screen instead.
        if (resumed) {
            b_2.a(CameraActivity.this, "1-10");
            startActivity(MixVideoActivity_.intentBuilder(CameraActivity.this).get()
                    .putExtra("video_path", outputPath));
            hideMixing();
        }
    }

    /**
     * A null preview size ends the activity. Otherwise the layout ratio takes the height first and
     * the width second.
     */
    protected void updatePreviewSize() {
        final Camera.Size size = cameraView.getPreviewSize();
        if (size == null) {
            finish();
        } else {
            Logger2.verbose(size.width + "x" + size.height);
            ratioLayout.setRatio(size.height, size.width);
        }
        cameraView.setPreviewOffset(previewFrame.getTop());
    }

    /**
     * Returns true only when the touch was consumed; false tells the caller to ignore the rest of
     * the gesture.
     */
    protected final boolean handleRecordTouch(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (cameraView.isRecording()) {
                    return false;
                }

                // A full progress bar turns the press into a finish request instead of a new
                // segment.
                if (recordProgress.isAtEnd()) {
                    if (!splicing) { // 合成中不再响应onRecordStop
                        onRecordStop();
                    }

                    return false;
                }

                // A new segment makes any earlier out.mp4 stale.
                FileUtils.deleteFile(outputPath);

                // native mix
                try {
                    // 每次按下录制一个新的分段文件
                    final String segmentPath =
                            segmentDir.getAbsolutePath() + File.separator
                                    + fileNameFormat.format(new Date()) + ".mp4";

                    MediaMixer.setRotation(90); // 角度
                    MediaMixer.setYUVFormat(2);

                    // Stereo capture gives 2 channels and any other channel setting gives 1.
                    MediaMixer.setAudioChannel(
                            AudioCapture.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);

                    MediaMixer.startRecord(
                            segmentPath,
                            cameraView.getPreviewHeight(),
                            cameraView.getPreviewHeight(),
                            1572864,
                            CameraConfig.frameRate,
                            480,
                            480);

                    // On the first segment, confirm stays disabled until the progress bar calls
                    // onRecordEnabled, and the tip changes to its next step.
                    if (segmentPaths.isEmpty()) {
                        confirmButton.setBackgroundResource(R.drawable.selector_camera_done_grey);
                        confirmButton.setEnabled(false);
                        if (tipView != null) {
                            showTip(R.string.camera_recording_tips_complete);
                        }
                    }

                    segmentPaths.add(segmentPath);

                    // From the second segment on, once confirm is enabled, the tip is hidden for
                    // good; a null tipView skips all later tip updates.
                    if (tipView != null && segmentPaths.size() > 1 && confirmButton.isEnabled()) {
                        tipView.setVisibility(View.GONE);
                        tipView = null;
                    }

                    // Audio capture reads this size so its frames match what the native recorder
                    // expects.
                    AudioCapture.bufferSize = MediaMixer.getAudioFrameSize();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                // 录制状态下禁用视频拍摄控制
                recordingBar.setVisibility(View.VISIBLE);
                recordingHint.setVisibility(View.VISIBLE);
                shootView.setVisibility(View.INVISIBLE);
                cameraSwitchView.setVisibility(View.INVISIBLE);

                recordButton.setBackgroundResource(R.drawable.selector_camera_pause);

                if (recorder != null) {
                    recorder.startRecording();
                }

                cameraView.setIsRecording(true);
                recordStartTime = SystemClock.uptimeMillis();
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (cameraView.isRecording()) {
                    recordStopTime = SystemClock.uptimeMillis();
                    // A release under REFRESH_INTERVAL is deferred: started at 1000 and released
                    // at 1120, the CameraRefreshRunnable is posted 80 ms later, 200 ms after the
                    // start.
                    if (recordStopTime - recordStartTime < REFRESH_INTERVAL) {
                        cameraView.postDelayed(new CameraRefreshRunnable(this), REFRESH_INTERVAL + recordStartTime - recordStopTime);
                    } else {
                        stopRecording();
                    }
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onRecordStop() {
        stopRecording();
        finishRecording();
    }

    @Override
    public final void onRecordEnabled() {
        confirmButton.setBackgroundResource(R.drawable.selector_camera_done);
        confirmButton.setEnabled(true);
        if (tipView != null) {
            if (segmentPaths.size() == 1) {
                showTip(R.string.camera_tips_more_shots);
                tipView.postDelayed(new UpdateStateRunnable(this), 1000);
            } else {
                tipView.setVisibility(View.GONE);
                tipView = null;
            }
        }
    }

    @Override
    public final void onRecordDisabled() {
        confirmButton.setBackgroundResource(R.drawable.selector_camera_done_grey);
        confirmButton.setEnabled(false);
    }

    @Override
    public final void onDeleteStateChanged(final int state) {
        switch (state) {
            case 0:
                deleteButton.setEnabled(false);
                break;
            case 1:
                deleteButton.setEnabled(true);
                deleteButton.setBackgroundResource(R.drawable.selector_camera_delete);
                break;
            case 2:
                deleteButton.setEnabled(true);
                deleteButton.setBackgroundResource(R.drawable.selector_camera_delete_grey);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation path as the exit control.
        confirmExit();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the early one in onCreate, uses the push-down animations.
        overridePendingTransition(R.anim.push_down_out, R.anim.push_down_in);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Ends the activity if there is no camera, the API level is not supported, or storage is
        // short.
        super.onCreate(savedInstanceState);

        boolean deviceSupported = true;
        if (!MDApplication.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            deviceSupported = false;
            ToastUtil.show(R.string.error_no_camera);
        } else if (!DisplayUtils.isApiLevelSupported()) {
            deviceSupported = false;
            ToastUtil.show(R.string.error_no_api_level);
        } else if (DisplayUtils.getStorageSpace()[1] / 1024L / 1024L < 100L) {
            deviceSupported = false;
            ToastUtil.show(R.string.free_space_insufficient);
        }

        if (!deviceSupported) {
            finish();
        } else {
            // Creates the session directory before any press needs it for segment paths.
            segmentDir = new File(MDApplication.recordsDir, String.valueOf(System.currentTimeMillis()));
            outputPath = segmentDir.getAbsolutePath() + File.separator + "out.mp4";
            if (!segmentDir.exists()) {
                segmentDir.mkdirs();
            }

            startTimerThread();
            DisplayUtils.checkStorage(Environment.getExternalStorageDirectory());
        }
    }

    @Override
    protected void onPause() {
        // Releases audio capture every time; a new one is made in onResume.
        super.onPause();
        resumed = false;

        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }

        // The native mixer is torn down only when no hand-off is pending, so a pending result is
        // not destroyed.
        if (mixingView.getVisibility() == View.GONE) {
            MediaMixer.stopMix();
            MediaMixer.destroy(); 
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        if (!splicing) {
            // A hand-off left pending while paused, and not still splicing, is completed here
            // before anything else.
            if (mixingView.getVisibility() == View.VISIBLE) {
                b_2.a(CameraActivity.this, "1-10");
                startActivity(MixVideoActivity_.intentBuilder(CameraActivity.this).get()
                        .putExtra("video_path", outputPath));
                hideMixing();
                return;
            }
            recordingBar.setVisibility(View.GONE);
            recordingHint.setVisibility(View.GONE);
        } 

        // If creating the capture fails, recorder stays null, and every use of it checks for null
        // first.
        if (recorder == null) {
            try {
                recorder = new AudioCapture();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
