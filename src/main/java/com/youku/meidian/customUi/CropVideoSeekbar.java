/*
 * A horizontally scrolling strip of video thumbnails with a crop window over it, used to choose a
 * time range in a video file. onMeasure sets pixelsPerSecond so the padded width spans ten
 * seconds. setMediaFilePath therefore needs a measured view: it reads the duration with
 * MediaMetadataRetriever, sizes one thumbnail slot per 1.5 s, starts a ThumbnailLoadTask per slot
 * and reports a seek position to the SeekCallback. Start and end times come from the scroll offset
 * plus the crop window's edges, converted from pixels to milliseconds. An ObjectAnimator moves the
 * playhead across the crop window. Thumbnail tasks are paused and resumed through the lock and
 * taskPaused fields.
 */
package com.youku.meidian.customUi;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.youku.meidian.R;

public class CropVideoSeekbar extends RelativeLayout {

    Handler handler = new SeekbarHandler(this);

    private final int minPosition = 0;

    private final int thumbLimit = 20;

    /** Seconds of video shown across the width of the view */
    private final float divisions = 10.0f;
    private final float thumbMultiplier = 3.0f;
    /** Width in pixels of three seconds of video */
    float cropWidth;
    /** Seconds of video covered by one thumbnail */
    private final float secondsPerThumb = 1.5f;
    /** Width in pixels of one second of video */
    float pixelsPerSecond;
    private final int defaultHeight = 80;
    /** Duration of the video in milliseconds */
    private int duration;
    /** Horizontal scroll view containing the thumbnails */
    ListenerHorizontalScrollView scrollView;
    /** Left padding of the thumbnail container */
    int basePadding;
    /** Container view for thumbnail bitmaps */
    LinearLayout thumbContainer;
    /** Overlay for the cropped region */
    View cropRect;
    View leftShade;
    View rightShade;
    /** Marker animated across the cropped region during playback */
    View playhead;
    /** The width of the container view as determined by onMeasure() */
    int viewWidth;
    boolean scrolling;
    /**
     * Right margin of the crop window. It equals basePadding for videos of ten seconds or more and
     * is larger for shorter ones, so the window cannot pass the end of the video.
     */
    int endMargin;
    SeekCallback mediaControlListener;

    /** Retriever for the current video file */
    MediaMetadataRetriever metadataRetriever;
    private String mediaPath;

    public CropVideoSeekbar(Context context) {
        super(context);
        initViews();
    }

    public CropVideoSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CropVideoSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void buildThumbnails(int duration) {
        // Worked example: a 7000 ms video gives thumbNum 4.67, so four full slots of
        // pixelsPerSecond*1.5 px are built. At 100 px/s that is 150 px each. A partial slot of
        // 0.67*150 = 100 px follows it.
        float thumbNum = duration / 1000.0f / secondsPerThumb;
        thumbContainer.removeAllViews();
        for (int i = 0; i < Math.floor(thumbNum); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbContainer.addView(iv, new LayoutParams((int) (pixelsPerSecond * secondsPerThumb),
                    LayoutParams.MATCH_PARENT));
        }
        // The partial slot exists only when the duration is not an exact multiple of 1.5 s. A
        // video shorter than 1.5 s gets just this slot, and a zero duration gets none.
        if (thumbNum != Math.floor(thumbNum)) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbContainer.addView(iv, new LayoutParams((int) ((thumbNum - Math.floor(thumbNum))
                    * pixelsPerSecond * 1.5), LayoutParams.MATCH_PARENT));
        }
    }

    private void loadThumbnails(int duration) {
        float thumbNum = duration / 1000.0f / secondsPerThumb;
        // Task indices match the slots buildThumbnails created, from 0 to floor - 1, plus the
        // index floor for a trailing partial slot.
        for (int i = 0; i < Math.floor(thumbNum); i++) {
            new ThumbnailLoadTask(this, (byte) 0).execute(i);
        }
        if (thumbNum != Math.floor(thumbNum)) {
            new ThumbnailLoadTask(this, (byte) 0).execute((int) Math.floor(thumbNum));
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.video_duration, this);
        scrollView = (ListenerHorizontalScrollView) findViewById(R.id.scroll);
        thumbContainer = (LinearLayout) findViewById(R.id.scroll_content);
        cropRect = findViewById(R.id.crop_selection);
        leftShade = findViewById(R.id.left_shader);
        rightShade = findViewById(R.id.right_shader);
        playhead = findViewById(R.id.playhead);
        // The container's left padding becomes the horizontal inset used in every pixel-to-time
        // conversion, and it is also the initial end margin.
        endMargin = basePadding = thumbContainer.getPaddingLeft();
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
        scrollView.setOnScrollListener(new SeekbarRangeListener(this));
        cropRect.setOnTouchListener(new CropHandleTouchListener(this));
    }

    private ObjectAnimator playheadAnimator;

    public final void startPlayhead() {
        // A new animation starts only when none is running, so repeated calls during playback are
        // ignored.
        if (playheadAnimator == null || !playheadAnimator.isRunning()) {
            float scrollDuration;
            if (playhead.getVisibility() == View.VISIBLE) {
                // If the playhead is visible, playback continues from where it was. At 100 px/s, a
                // playhead at x 300 with the window ending at 500 animates for 2000 ms.
                scrollDuration = (cropRect.getRight() - playhead.getX()) / pixelsPerSecond * 1000.0f;
                playheadAnimator = ObjectAnimator.ofFloat(
                        playhead,
                        "x",
                        new float[] {
                                playhead.getX(), cropRect.getRight()
                        }).setDuration((long) scrollDuration);
            } else {
                // Otherwise the playhead sweeps the whole window. A 300 px window at 100 px/s
                // takes 3000 ms.
                scrollDuration = cropRect.getWidth() / pixelsPerSecond * 1000.0f;
                playheadAnimator = ObjectAnimator.ofFloat(
                        playhead,
                        "x",
                        new float[] {
                                cropRect.getLeft(), cropRect.getRight()
                        }).setDuration((long) scrollDuration);
            }
            // A null interpolator makes the animator linear, so the playhead's speed matches real
            // time.
            playheadAnimator.setInterpolator(null);
            playheadAnimator.addListener(new SeekbarAnimatorListener(this));
            playheadAnimator.start();
        }
    }

    public final void pausePlayhead() {
        // Cancelling leaves the playhead where it is and visible, so the next startPlayhead
        // resumes from that spot.
        if (playheadAnimator != null)
            playheadAnimator.cancel();
    }

    public final void stopPlayhead() {
        if (playheadAnimator != null) {
            playheadAnimator.cancel();
            // Hiding the playhead makes the next start sweep from the window's left edge. Nothing
            // is hidden if no animation was ever created.
            playhead.setVisibility(INVISIBLE);
        }
    }

    public final void resume() {
        seekFinished = true;
        setTaskPause(false);
    }

    public int getEndTime() {
        // For a short video whose window is pushed against its end margin, the exact duration is
        // returned so rounding cannot shave the last milliseconds.
        if (duration < 10000.0f && cropRect.getRight() == viewWidth - endMargin)
            return duration;
        // Worked example: with scrollX 200, right edge 530, basePadding 30 and 100 px/s, the
        // result is (200 + 530 - 30) / 100 * 1000 = 7000 ms.
        return (int) ((scrollView.getScrollX() + cropRect.getRight() - basePadding)
                / pixelsPerSecond * 1000.0f);
    }

    public int getStartTime() {
        return (int) ((scrollView.getScrollX() + cropRect.getLeft() - basePadding)
                / pixelsPerSecond * 1000.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Worked example: a width of 1060 with basePadding 30 gives (1060 - 60) / 10 = 100 px per
        // second, and a three-second cropWidth of 300 px.
        pixelsPerSecond = (viewWidth - basePadding * 2) / (divisions);
        cropWidth = 3 * pixelsPerSecond;
    }

    public void setMediaControlListener(SeekCallback mediaControlListener) {
        this.mediaControlListener = mediaControlListener;
    }

    public void setMediaFilePath(String filePath) {
        // A null or empty path is ignored with no state change.
        if (!TextUtils.isEmpty(filePath)) {
            seekFinished = false;
            // The duration and thumbnail slots are rebuilt only for a new path. The same path
            // skips that step but still reloads thumbnails and reports a seek.
            if (metadataRetriever == null || !TextUtils.equals(mediaPath, filePath)) {
                mediaPath = filePath;
                metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(filePath);
                String time = metadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Integer.valueOf(time);
                buildThumbnails(duration);
                endMargin = basePadding;

                if (duration < 10000.0f) {
                    // For videos under ten seconds, the margin moves the window's right edge to
                    // the video's end. At 1060 px wide, 100 px/s and basePadding 30, a 4000 ms
                    // video gives 1060 - 400 - 30 = 630.
                    endMargin = viewWidth
                            - (int) (duration / 1000.0f * pixelsPerSecond) - basePadding;

                }
                LayoutParams layoutParams = (LayoutParams) cropRect.getLayoutParams();
                layoutParams.rightMargin = endMargin;
                cropRect.setLayoutParams(layoutParams);

                layoutParams = (LayoutParams) rightShade.getLayoutParams();
                // The right shade takes the negated end margin.
                layoutParams.leftMargin = -endMargin;
                rightShade.setLayoutParams(layoutParams);
            }
            loadThumbnails(duration);
            if (mediaControlListener != null) {
                // Reports the playhead's time when it is visible, and the window's start time
                // otherwise, in milliseconds as a float.
                if (playhead.getVisibility() == VISIBLE) {
                    mediaControlListener.onSeek((scrollView.getScrollX() + playhead.getX()
                            - basePadding) / pixelsPerSecond * 1000.0f);
                } else {
                    mediaControlListener
                            .onSeek((scrollView.getScrollX() + cropRect.getLeft() - basePadding)
                                    / pixelsPerSecond * 1000.0f);
                }
            }
        }
    }

    /**
     * A zero-length array used only as a monitor for pausing thumbnail tasks. taskPaused is
     * written while holding it.
     */
    final byte[] lock = new byte[0];
    boolean taskPaused = false;
    boolean seekFinished = false;

    // true pauses the thumbnail tasks, false resumes them
    public void setTaskPause(boolean taskPause) {
        synchronized (lock) {
            taskPaused = taskPause;
            // notifyAll is sent only on resume, to wake any thread waiting on lock.
            if (!taskPaused)
                lock.notifyAll();
        }
    }
}
