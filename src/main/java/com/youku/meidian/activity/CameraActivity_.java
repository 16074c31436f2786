/*
 * Subclass of CameraActivity that binds the record screen's views and listeners when content is
 * set. It also sends three base operations to fixed threads: preview size and visibility changes
 * are posted to the main looper, and video splicing runs on BackgroundExecutor. In onCreate the
 * class installs its own notifier, lets the base class create, then sets the layout. Each
 * setContentView then calls onViewChanged, which fills the view fields. The super-prefixed methods
 * give the posted tasks a direct path to the base behaviour.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.youku.meidian.R;
import com.youku.meidian.camera.ShortCameraSurfaceView;
import com.youku.meidian.customUi.CustomRatioLayout;
import com.youku.meidian.customUi.RecorderProgress;
import com.youku.meidian.customUi.SquareFrameLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the record screen's views and clicks. Splicing runs in the background; view updates asked
 * for by the camera and splice threads run on the main thread.
 */
public final class CameraActivity_ extends CameraActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the OnViewChangedListeners registered during onCreate. notifyViewChanged calls them
     * after each setContentView.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CameraActivityBuilder createBuilder(Context context) {
        return new CameraActivityBuilder(context);
    }

    /** The base class's updatePreviewSize, for CameraActivityRunner on the main thread. */
    static void runUpdatePreviewSize(CameraActivity_ activity) {
        // Calls the base updatePreviewSize directly. Calling the override here would only post
        // again and never reach the base code.
        activity.superUpdatePreviewSize();
    }

    private void superUpdatePreviewSize() {
        super.updatePreviewSize();
    }

    /**
     * Reaches the base splice directly, bypassing the override that hands work to
     * BackgroundExecutor.
     */
    void superSpliceVideos(String src) {
        super.spliceVideos(src);
    }

    /**
     * Reaches the base visibility change directly, bypassing the override that posts to the main
     * thread.
     */
    void superSetViewVisibility(View v, int visibility) {
        super.setViewVisibility(v, visibility);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registrations during super.onCreate go to this holder; the previous one is restored.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(holder);
        // Registered while this holder is current, so the holder notifies this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // Set after super.onCreate, so the view fields are still null while the base onCreate
        // runs.
        setContentView(R.layout.activity_camera);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the platform does not call onBackPressed for the back key, so the first
        // key-down calls it here. The key is still passed to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // Public lookup that serves the HasViews calls in onViewChanged.
        return super.findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null. Each listener below is attached only to views that
        // were found.
        ratioLayout = (CustomRatioLayout) hasViews.findViewById(R.id.surface_layout);
        previewFrame = (SquareFrameLayout) hasViews.findViewById(R.id.square_layout);
        cameraView = (ShortCameraSurfaceView) hasViews.findViewById(R.id.surface);
        shootView = hasViews.findViewById(R.id.shade_bottom);
        mixingView = hasViews.findViewById(R.id.processing);
        recordingBar = hasViews.findViewById(R.id.top_shade);
        recordingHint = hasViews.findViewById(R.id.recorder_tips);
        recordButton = (ImageView) hasViews.findViewById(R.id.shoot);
        deleteButton = (ImageView) hasViews.findViewById(R.id.remove);
        confirmButton = (ImageView) hasViews.findViewById(R.id.confirm);
        tipsStub = (ViewStub) hasViews.findViewById(R.id.recorder_tips_layout);
        beautyIcon = (ImageView) hasViews.findViewById(R.id.beauty);
        flashIcon = (ImageView) hasViews.findViewById(R.id.flash);
        cameraSwitchView = hasViews.findViewById(R.id.camera_switch);
        loadingView = hasViews.findViewById(R.id.loading);
        recordProgress = (RecorderProgress) hasViews.findViewById(R.id.recorder_progress);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new PrimaryClickListener(this));
        }
        // The exit view is used only here to attach its listener, not kept in a field.
        View exit = hasViews.findViewById(R.id.exit);
        if (exit != null) {
            exit.setOnClickListener(new SecondaryClickListener(this));
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new TertiaryClickListener(this));
        }
        if (flashIcon != null) {
            flashIcon.setOnClickListener(new QuaternaryClickListener(this));
        }
        if (cameraSwitchView != null) {
            cameraSwitchView.setOnClickListener(new QuinaryClickListener(this));
        }
        if (recordButton != null) {
            recordButton.setOnTouchListener(new PreviewTouchListener(this));
        }
        // Queued rather than run inline, so camera setup happens after the current main-thread
        // work, including this binding, has finished.
        mainHandler.post(new CameraInitRunnable(this));
    }

    @Override
    protected void updatePreviewSize() {
        // Returns at once. The base updatePreviewSize runs later on the main thread through
        // CameraActivityRunner.
        mainHandler.post(new CameraActivityRunner(this));
    }

    @Override
    protected void setViewVisibility(View v, int visibility) {
        // The visibility change is queued, so the view changes after this call returns, even when
        // called from the main thread.
        mainHandler.post(new ViewUpdateRunnable(this, v, visibility));
    }

    @Override
    protected void hideMixing() {
        // Goes through the posting override, so it may be called off the main thread.
        setViewVisibility(mixingView, View.GONE);
    }

    @Override
    protected void spliceVideos(String src) {
        // Returns at once; the splice runs on BackgroundExecutor's threads.
        BackgroundExecutor.execute(new FileTask(this, "", "", src));
    }
}
