/*
 * Fills MixVideoActivity's view fields through the AndroidAnnotations notifier. onCreate makes
 * this activity's notifier current only around the parent onCreate so that its registration
 * sticks, then sets the layout. Every setContentView fires the notifier, which runs onViewChanged
 * to assign the fields, attach eight click listeners where views exist and call initialize.
 * setViewVisibility, previewEffect and renderEffectVideo queue tasks instead of running the parent
 * bodies, and the three super* methods still reach those bodies from package code.
 */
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
import com.youku.meidian.greendao.effect.Effect;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the preview screen's views and click listeners. View updates go to the main thread; the
 * effect preview and the render go to a background executor.
 */
public final class MixVideoActivity_ extends MixVideoActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private Handler mainHandler;

  /**
   * The handler targets the main looper no matter which thread builds the activity.
   */
  public MixVideoActivity_() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Static factory for an intent builder aimed at this class.
   */
  public static MixVideoIntentBuilder intentBuilder(Context context) {
    return new MixVideoIntentBuilder(context);
  }

  /**
   * Package-level bridges to the parent bodies that the overrides below hide.
   */
  void superSetViewVisibility(View view, int visibility) {
    super.setViewVisibility(view, visibility);
  }

  void superPreviewEffect(Effect effect) {
    super.previewEffect(effect);
  }

  void superRenderEffectVideo() {
    super.renderEffectVideo();
  }

  @Override
  protected final void setViewVisibility(View view, int position) {
    // Posting means the change shows only after the current main-thread work ends, even when this
    // is called on the main thread.
    mainHandler.post(new MixVideoViewRunnable(this, view, position) );
  }

  @Override
  protected final void previewEffect(Effect material) {
    // The task captures the effect and this returns before the preview starts, so callers cannot
    // assume it is done.
    BackgroundExecutor.execute(new MixVideoMaterialTask(this, "", "", material) );
  }

  @Override
  public View findViewById(int id) {
    return super.findViewById(id);
  }

  @Override
  public final void onViewChanged(HasViews finder) {
    // playStateView and backButton stay local because only their listeners are needed; every other
    // lookup goes into an inherited field.
    View playStateView = finder.findViewById(R.id.play_state);
    loadingView = finder.findViewById(R.id.camera_preview_overlay);
    previewSurface = (SurfaceView) finder.findViewById(R.id.camera_preview);
    previewCover = (ImageView) finder.findViewById(R.id.placeholder_cover);
    filterTip = finder.findViewById(R.id.preview_close_image);
    mvTab = finder.findViewById(R.id.preview_refresh_button);
    filterTab = finder.findViewById(R.id.capture_button);
    recyclerView = (RecyclerView) finder.findViewById(R.id.preview_effects_listview);
    musicRecycler = (RecyclerView) finder.findViewById(R.id.preview_music_categories);
    nextButton = (ImageView) finder.findViewById(R.id.preview_forward_image);
    previewFrame = (FrameLayout) finder.findViewById(R.id.preview_scroll_container);
    rootView = finder.findViewById(R.id.preview_bottom_panel);
    progressView = finder.findViewById(R.id.capture_progress);
    funTab = finder.findViewById(R.id.page_preview);
    muteButton = (ImageView) finder.findViewById(R.id.animator_button);
    mvTip = finder.findViewById(R.id.capture_play_button);
    funTip = finder.findViewById(R.id.preview_cancel_button);
    View backButton = finder.findViewById(R.id.bottom_bar_done_button_part);
    // Each listener is attached only if its view was found, so a layout without one of these ids
    // leaves that action unbound without failing.
    if (muteButton != null) {
      muteButton.setOnClickListener(new MixVideoActionClickListener(this));
    }
    if (previewSurface != null) {
      previewSurface.setOnClickListener(new MixVideoFinishClickListener(this));
    }
    if (filterTab != null) {
      filterTab.setOnClickListener(new MixVideoSaveClickListener(this));
    }
    if (mvTab != null) {
      mvTab.setOnClickListener(new MixVideoRefreshClickListener(this));
    }
    if (backButton != null) {
      backButton.setOnClickListener(new MixVideoBackClickListener(this));
    }
    if (nextButton != null) {
      nextButton.setOnClickListener(new MixVideoPublishClickListener(this));
    }
    if (funTab != null) {
      funTab.setOnClickListener(new MixVideoRetryClickListener(this));
    }
    if (playStateView != null) {
      playStateView.setOnClickListener(new MixVideoPlayClickListener(this));
    }
    // Runs last so initialize sees every bound field.
    initialize();
  }

  @Override
  protected final void renderEffectVideo() {
    // The render runs on BackgroundExecutor and returns at once.
    BackgroundExecutor.execute(new MixVideoInitTask(this, "", "") );
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier so the registration lands on it, and restores the previous
    // one once the parent onCreate is done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Fires the notifier, so the views are bound and initialize runs only after the parent
    // onCreate.
    setContentView(R.layout.activity_preview);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the first back press is sent to onBackPressed; super still receives the
    // key.
    if (SdkVersionHelper.getSdkInt() < 5) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // Each overload notifies after the content is set, so a new content view rebinds every field
    // and calls initialize again.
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
