/*
 * Video surface that plays a file already saved on disk or, for a remote id, plays it after a
 * download. setVideoID or setLocalFilePath choose the source and call startPlayback, which needs
 * both a non-empty id and a ready surface holder. startPlayback builds a MediaPlayer, prepares it
 * asynchronously and marks the view as preparing. playerState tracks what the player is actually
 * doing, while targetState records what the caller last asked for, so a start or pause made before
 * preparation finishes is remembered. The listener and callback objects are built with this view
 * and share its package-visible fields.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.ApiClient;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.PlayerUtils;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.util.UrlCallback;

import java.io.File;

public class MediaView extends SurfaceView {

    static final int STATE_INIT = 0;
    static final int STATE_ERROR = -1;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;

    private final String tag = "MediaView";

    protected Context context;

    // settable by the client
    volatile String videoId;

    volatile String playUrl;

    private String localFilePath;

    // all possible internal states
    int playerState = STATE_INIT;
    /**
     * Request made by start or pause. It can differ from playerState while the player is still
     * preparing.
     */
    int targetState = STATE_INIT;

    /**
     * Natural video size used by onMeasure. Zero means unknown, and the default size is then used.
     */
    int videoWidth, videoHeight;
    int videoSarNum, videoSarDen;

    SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer = null;

    /**
     * A seek requested while the player was not playable is kept here.
     */
    int seekPosition;
    /**
     * Holds -1 while the duration is unknown. Reset whenever a new player is built.
     */
    private int cachedDuration;

    int bufferPercentage;

    private UrlCallback urlCallback = new MediaViewPlayerCallback(this);

    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    /**
     * Listeners given by the client, kept apart from the internal ones that are registered on the
     * MediaPlayer itself.
     */
    MediaPlayer.OnCompletionListener completionListener;

    private MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(
            this);

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);

    DownloadListener downloadListener;

    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(this);

    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    public MediaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public MediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Does nothing without a player. Passing false keeps the caller's requested state across a
     * rebuild.
     */
    private void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            this.playerState = STATE_INIT;
            if (clearTargetState) {
                this.targetState = STATE_INIT;
            }
        }
    }

    private void init() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        this.playerState = STATE_INIT;
        this.targetState = STATE_INIT;
    }

    /**
     * Returns quietly until both an id and a surface exist, so it can be called again once the
     * surface arrives.
     */
    final void startPlayback() {
        if (TextUtils.isEmpty(videoId) || surfaceHolder == null) {
            return;
        }
        // stop music
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);

        // keep the target state
        releasePlayer(false);
        File file;

        // Local videos use the given path. Remote ids map to a file in videoSaveDir named by
        // DisplayUtils.toFileName.
        if ("LOCAL_VIDEO_ID".equals(videoId)) {
            file = new File(localFilePath);
        } else {
            file = new File(MDApplication.videoSaveDir, DisplayUtils
                    .toFileName(videoId));
        }
        String path = file.getPath();
        if (file.isFile()) {
            try {
                mediaPlayer = new MediaPlayer();

                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                // Forces getDuration to query the new player instead of returning the old clip's
                // value.
                this.cachedDuration = -1;
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                this.bufferPercentage = 0;
                mediaPlayer.setDataSource(path);
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // prepareAsync returns at once, and readiness is then reported through
                // internalPreparedListener.
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(true);
                // the target state is left as it was
                playerState = STATE_PREPARING;

            } catch (Exception ex) {
                playerState = STATE_ERROR;
                targetState = STATE_ERROR;
                internalErrorListener.onError(mediaPlayer, -1004, 0);
            }
        } else {

            // No saved file: a missing local file is an error, and so is an unready download
            // directory. With a network, a cached play URL is downloaded directly, otherwise the
            // URL is fetched and urlCallback takes over. Without a network, a notice is shown and
            // an error is reported.
            if ("LOCAL_VIDEO_ID".equals(videoId)) { // if is a local
                // video
                this.internalErrorListener.onError(mediaPlayer, -1004, 0);
            } else if (MDApplication.cacheDir.equals(context.getCacheDir())) {
                ToastUtil.showTip(R.string.notice_download_dir_not_ready);
                this.internalErrorListener.onError(mediaPlayer, -1004, 0);
            } else if (MDApplication.networkConnected) {
                playUrl = PlayerUtils.getCachedPlayUrl(videoId);
                if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
                    downloadAndPlay();
                    return;
                }
                PlayerUtils.fetchPlayUrl(videoId, urlCallback);
            } else {
                ToastUtil.show(R.string.network_unavailable);
                this.internalErrorListener
                        .onError(mediaPlayer, -2001, 0);
            }
        }
    }

    /**
     * Resumes downloading playUrl into videoTmpDir under the same file name used in videoSaveDir.
     * DownloadCallback receives the outcome.
     */
    final void downloadAndPlay() {
        // download
        ApiClient.getInstance().resumeDownload(playUrl,
                new File(MDApplication.videoTmpDir, DisplayUtils.toFileName(videoId))
                        .getPath(), true, new DownloadCallback(this));

    }

    /**
     * True only once preparation has finished, that is, while the player is playing or paused.
     */
    private boolean isPlayable() {
        return mediaPlayer != null && playerState != STATE_ERROR
                && playerState != STATE_INIT && playerState != STATE_PREPARING;
    }

    /**
     * Cancels any pending download for playUrl and then drops the player. Both states return to
     * STATE_INIT, so an earlier start request is forgotten.
     */
    public final void stop() {
        if (playUrl != null) {
            ApiClient.getInstance().cancel(playUrl);
            playUrl = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            this.playerState = STATE_INIT;
            this.targetState = STATE_INIT;
        }
    }

    /**
     * When applied immediately, the stored position is cleared. Otherwise the requested position
     * is recorded in seekPosition.
     */
    public final void seekTo(int msec) {
        if (isPlayable()) {
            mediaPlayer.seekTo(msec);
            this.seekPosition = 0;
        } else {
            this.seekPosition = msec;
        }
    }

    public final void start() {
        if (isPlayable()) {
            com.umeng.a.b_2.a(getContext(), "1-16");
            mediaPlayer.start();
            this.playerState = STATE_PLAYING;
        }
        // Set even when nothing can start yet, so that a start requested while preparing is
        // remembered.
        this.targetState = STATE_PLAYING;
    }

    public final void pause() {
        if (isPlayable()) {
            // playerState becomes STATE_PAUSED only if playback was really running. The target is
            // recorded regardless.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                this.playerState = STATE_PAUSED;
            }
        }
        this.targetState = STATE_PAUSED;
    }

    public final boolean isPlaying() {
        return isPlayable() && mediaPlayer.isPlaying();
    }

    public final boolean isPaused() {
        return isPlayable() && this.playerState == STATE_PAUSED;
    }

    /**
     * Returns the last recorded buffering value while a player exists, and 0 otherwise.
     */
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return this.bufferPercentage;
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (isPlayable()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The first query after preparation reads the player and caches the value. A non-playable
     * state resets the cache to -1 and returns it.
     */
    public int getDuration() {
        if (isPlayable()) {
            if (this.cachedDuration > 0) {
                return this.cachedDuration;
            }
            this.cachedDuration = mediaPlayer.getDuration();
            return this.cachedDuration;
        }
        this.cachedDuration = -1;
        return this.cachedDuration;
    }

    public String getVideoID() {
        return this.videoId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // The video's aspect ratio is fitted inside the allowed box. Example: a 1920x1080
            // video in a 720x720 box gives 1920*720 > 720*1080, so the height becomes
            // 720*1080/1920 = 405.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Switches to the local sentinel id. startPlayback releases any earlier player before opening
     * the file.
     */
    public void setLocalFilePath(String localFilePath) {
        this.videoId = "LOCAL_VIDEO_ID";
        this.localFilePath = localFilePath;
        this.seekPosition = 0;
        startPlayback();
        requestLayout();
        invalidate();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setVideoID(String videoId) {
        // stop cancels the previous download and player before the new id is used. Both states are
        // therefore cleared, and a later start must request playback again.
        stop();
        this.videoId = videoId;
        this.seekPosition = 0;
        startPlayback();
        requestLayout();
        invalidate();
    }
}
