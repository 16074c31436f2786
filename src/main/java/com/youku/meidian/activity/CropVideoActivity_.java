/*
 * Subclass of CropVideoActivity that binds the crop screen's views and clicks and moves two base
 * methods onto other threads. onCreate registers this activity on a private notifier, so setting
 * the content view calls onViewChanged, which binds the fields, attaches listeners and then runs
 * initViews. cropVideo queues CropVideoSafeTask on the background executor, and setViewVisibility
 * posts CropVideoTipRunnable to the main thread; both reach the base implementation through the
 * static run methods.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.youku.meidian.R;
import com.youku.meidian.customUi.CropVideoSeekbar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the crop screen's views and clicks; the crop runs in the background and its view updates
 * on the main thread.
 */
public final class CropVideoActivity_ extends CropVideoActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; every setContentView variant fires it, and onCreate
     * registers this activity on it.
     */
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posts run on the UI thread whichever thread calls
     * setViewVisibility.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CropVideoActivityBuilder createBuilder(Context context) {
        return new CropVideoActivityBuilder(context);
    }

    /** The base class's cropVideo, for CropVideoSafeTask in the background. */
    static void runCropVideo(CropVideoActivity_ activity) {
        // Reaches super.cropVideo; calling cropVideo here would queue another background task
        // instead.
        activity.superCropVideo();
    }

    /** The base class's setViewVisibility, for CropVideoTipRunnable on the main thread. */
    static void runSetViewVisibility(CropVideoActivity_ activity, View v, int visibility) {
        activity.superSetViewVisibility(v, visibility);
    }

    private void superCropVideo() {
        super.cropVideo();
    }

    private void superSetViewVisibility(View v, int visibility) {
        super.setViewVisibility(v, visibility);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registrations during super.onCreate go to this holder; the previous one is restored.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(holder);
        // Lands on holder, because replaceNotifier just made it current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // Runs after the notifier is restored; its notify call is what binds the views and runs
        // initViews.
        setContentView(R.layout.activity_crop_video);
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
        // Below API level 5 the platform does not call onBackPressed, so the first back press is
        // routed there by hand; the event still goes on to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // Plain delegation, which serves the HasViews lookups in onViewChanged.
        return super.findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        container = hasViews.findViewById(R.id.square_layout);
        videoView = (SurfaceView) hasViews.findViewById(R.id.surface);
        tipStub = (ViewStub) hasViews.findViewById(R.id.crop_tips_layout);
        seekbar = (CropVideoSeekbar) hasViews.findViewById(R.id.video_seekbar);
        playButton = hasViews.findViewById(R.id.play_btn);
        processingView = hasViews.findViewById(R.id.processing);
        loginShade = hasViews.findViewById(R.id.shade);
        // A view absent from the layout stays null and gets no listener.
        if (playButton != null) {
            playButton.setOnClickListener(new CropVideoPlayClickListener(this));
        }
        View next = hasViews.findViewById(R.id.next_btn);
        if (next != null) {
            next.setOnClickListener(new CropVideoSecondClickListener(this));
        }
        if (loginShade != null) {
            loginShade.setOnClickListener(new CropVideoDialogShowListener(this));
        }
        // Called last so initViews sees every bound field.
        initViews();
    }

    @Override
    protected void cropVideo() {
        BackgroundExecutor.execute(new CropVideoSafeTask(this, "", ""));
    }

    @Override
    protected void setViewVisibility(View v, int visibility) {
        // Posted even from the main thread, so the change lands after the current message, not at
        // once.
        mainHandler.post(new CropVideoTipRunnable(this, v, visibility));
    }
}
