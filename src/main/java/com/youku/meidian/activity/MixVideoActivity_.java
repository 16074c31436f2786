package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.meidian.R;
import com.youku.meidian.greendao.effect.Material;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the preview screen's views and click listeners. Item selection goes to the main thread;
 * material changes and preview start go to a background executor.
 */
public final class MixVideoActivity_ extends MixVideoActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private Handler mainHandler;

  public MixVideoActivity_() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static MixVideoIntentBuilder intentBuilder(Context context) {
    return new MixVideoIntentBuilder(context);
  }

  @Override
  public final void onItemSelected(View view, int position) {
    // Posted with the view and position, so it always runs after this call returns.
    mainHandler.post(new MixVideoViewRunnable(this, view, position) );
  }

  @Override
  public final void onMaterialSelected(Material material) {
    // Runs on BackgroundExecutor, so this returns before the material work is done.
    BackgroundExecutor.execute(new MixVideoMaterialTask(this, "", "", material) );
  }

  @Override
  public View findViewById(int id) {
    return super.findViewById(id);
  }

  @Override
  public final void onViewChanged(HasViews finder) {
    playStateView = finder.findViewById(R.id.play_state);
    previewOverlay = finder.findViewById(R.id.camera_preview_overlay);
    surfaceView = (SurfaceView) finder.findViewById(R.id.camera_preview);
    coverView = (ImageView) finder.findViewById(R.id.placeholder_cover);
    closeImage = (ImageView) finder.findViewById(R.id.preview_close_image);
    refreshButton = finder.findViewById(R.id.preview_refresh_button);
    saveButton = finder.findViewById(R.id.capture_button);
    materialRecycler = (RecyclerView) finder.findViewById(R.id.preview_effects_listview);
    musicRecycler = (RecyclerView) finder.findViewById(R.id.preview_music_categories);
    publishButton = (ImageView) finder.findViewById(R.id.preview_forward_image);
    previewContainer = (FrameLayout) finder.findViewById(R.id.preview_scroll_container);
    bottomPanel = finder.findViewById(R.id.preview_bottom_panel);
    captureProgress = finder.findViewById(R.id.capture_progress);
    previewPage = finder.findViewById(R.id.page_preview);
    actionButton = (ImageView) finder.findViewById(R.id.animator_button);
    moreButton = finder.findViewById(R.id.capture_play_button);
    cancelButton = finder.findViewById(R.id.preview_cancel_button);
    backButton = finder.findViewById(R.id.bottom_bar_done_button_part);
    if (actionButton != null) {
      actionButton.setOnClickListener(new MixVideoActionClickListener(this));
    }
    if (surfaceView != null) {
      surfaceView.setOnClickListener(new MixVideoFinishClickListener(this));
    }
    if (saveButton != null) {
      saveButton.setOnClickListener(new MixVideoSaveClickListener(this));
    }
    if (refreshButton != null) {
      refreshButton.setOnClickListener(new MixVideoRefreshClickListener(this));
    }
    if (backButton != null) {
      backButton.setOnClickListener(new MixVideoBackClickListener(this));
    }
    if (publishButton != null) {
      publishButton.setOnClickListener(new MixVideoPublishClickListener(this));
    }
    if (previewPage != null) {
      previewPage.setOnClickListener(new MixVideoRetryClickListener(this));
    }
    if (playStateView != null) {
      playStateView.setOnClickListener(new MixVideoPlayClickListener(this));
    }
    // Runs last so initView sees every bound field.
    initView();
  }

  @Override
  public final void startPreview() {
    // Preview start runs on BackgroundExecutor and returns at once.
    BackgroundExecutor.execute(new MixVideoInitTask(this, "", "") );
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Installs this activity's helper so the listener registers with it, then restores the
    // previous one. Binding fires when setContentView runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_preview);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the framework does not call onBackPressed, so the first back press is
    // forwarded here.
    if (SdkVersionHelper.getSdkInt() < 5) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged((HasViews) this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged((HasViews) this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged((HasViews) this);
  }
}
