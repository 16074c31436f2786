/*
 * Square player tile that shows a cover image over a MediaView and starts or pauses playback when
 * tapped. setMediaBean or setLocalVideo chooses the source, and play passes that video id or local
 * path to the MediaView. A loading view stays visible until the MediaView reports that it is
 * prepared. The tile registers itself as the MediaView's prepared, error and download listener, so
 * an error returns it to the cover state and download progress fills the progress bar. resetView
 * is the single route back to the idle cover state.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.util.ToastUtil;

public class MVPlayView extends SquareFrameLayout implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, DownloadListener {

    private MediaView mediaView;

    private ProgressBar progressBar;
    private View loadingView;
    private View placeholderView;
    /**
     * Loaded from the media's cover URL in setMediaBean.
     */
    ImageView coverImage;

    /**
     * When this is set, play prefers it over videoId on a fresh start.
     */
    private String localPath;

    private Media media;

    private String videoId;

    protected Context context;

    public MVPlayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MVPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MVPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        setBackgroundResource(android.R.color.black);
        inflate(context, R.layout.mv_play_view, this);
        mediaView = (MediaView) findViewById(R.id.media_view);
        loadingView = findViewById(R.id.loading_view);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        placeholderView = findViewById(R.id.placeholder_view);
        progressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
        
        // In the layout editor preview, the listeners and the initial reset are skipped.
        if (!isInEditMode()) {
            mediaView.setOnPreparedListener(this);
            mediaView.setOnErrorListener(this);
            mediaView.setOnDownloadListener(this);
            resetView();
        }
        setOnClickListener(this);
    }

    /**
     * Idle state: playback stopped, cover and placeholder visible, player surface and loading view
     * hidden, progress back at zero.
     */
    private void resetView() {
        mediaView.stop();

        coverImage.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
    }

    public final void play() {
        // When the download directory still equals the context's cache directory, the tile only
        // shows a notice and nothing starts.
        if (MDApplication.cacheDir.equals(context.getCacheDir())) {
            ToastUtil.showTip(R.string.notice_download_dir_not_ready);
        } else {
            if (mediaView.getVisibility() == View.VISIBLE) {
                // A visible surface that already holds this id is resumed rather than reloaded.
                // After setLocalVideo, both ids are "LOCAL_VIDEO_ID", so a second tap resumes the
                // local file.
                if (TextUtils.equals(mediaView.getVideoID(), videoId)) {
                    if (mediaView.isPaused()) {
                        mediaView.start();
                    }
                    placeholderView.setVisibility(View.INVISIBLE);
                } else if (!TextUtils.isEmpty(videoId)) {
                    placeholderView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                    mediaView.setVideoID(videoId);
                    mediaView.setVisibility(View.VISIBLE);
                    mediaView.start();
                }
            } else {
                // A hidden surface means a fresh start. The local path wins over a remote id, and
                // if both are empty nothing happens.
                if (!TextUtils.isEmpty(localPath)) {
                    placeholderView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                    mediaView.setLocalFilePath(localPath);
                    mediaView.setVisibility(View.VISIBLE);
                    mediaView.start();

                } else if (!TextUtils.isEmpty(videoId)) {
                    placeholderView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                    mediaView.setVideoID(videoId);
                    mediaView.setVisibility(View.VISIBLE);
                    mediaView.start();
                }
            }
        }
    }

    @Override
    public final void updateProgress(int percent) {
        progressBar.setProgress(percent);
    }

    public final void pause() {
        if (mediaView.isPlaying()) {
            mediaView.pause();
            // The placeholder comes back only when something was actually paused.
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    public final void reset() {
        resetView();
    }

    public final boolean isPlaying() {
        return this.mediaView.isPlaying();
    }
    
    public String getVideoID() {
        return this.videoId;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the tile itself toggle playback.
        if (v.equals(this)) {
            if (mediaView.isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        resetView();
        // Returning true tells MediaPlayer the error was handled. The tile is then already back in
        // the idle state.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingView.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        // After 800 ms, a HideControlsRunnable is posted on the cover image.
        coverImage.postDelayed(new HideControlsRunnable(this), 800);
    }

    public void setLocalVideo(String path) {
        if (!TextUtils.equals(localPath, path)) {
            resetView();
        }
        this.localPath = path;
        // Uses the "LOCAL_VIDEO_ID" sentinel that MediaView checks for. The view is reset only
        // when the path changes.
        this.videoId = "LOCAL_VIDEO_ID";

    }

    public void setMediaBean(Media media) {
        this.media = media;
        // Comparing against the old videoId keeps a playing tile untouched when it is bound again
        // to the same media. A null media throws here.
        if(!TextUtils.equals(videoId, this.media.getVid())){
        	resetView();
        }
        this.videoId = media.getVid();
        ImageLoader.getInstance().displayImage(media.getCover(), coverImage,
                ImageOptions.defaultOptions());

    }

}
