/*
 * Fills MaterialShopActivity's view fields through the AndroidAnnotations notifier and runs four
 * of its UI steps on the main thread. onCreate registers this activity on its own notifier, then
 * sets the layout, which calls onViewChanged. That call fills listView, backButton and headerView,
 * attaches two click listeners and calls initView. loadCachedData, refreshData, stopRefreshing and
 * setHeaderBackground post tasks to the main looper, so when initView calls them the work runs
 * only after onViewChanged returns. Calls made from other threads also land on the UI thread.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.meidian.R;
import com.youku.meidian.customUi.PullAndLoadListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MaterialShopActivity_ extends MaterialShopActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private Handler mainHandler;

  /**
   * Tied to the main looper however the activity is created.
   */
  public MaterialShopActivity_() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static MaterialShopIntentBuilder intentBuilder(Context context) {
    return new MaterialShopIntentBuilder(context);
  }

  @Override
  public View findViewById(int id) {
    return super.findViewById(id);
  }

  @Override
  public final void onViewChanged(HasViews finder) {
    // Lookups may yield null, and only views that are found get listeners.
    listView = (PullAndLoadListView) finder.findViewById(R.id.music_category_listview);
    backButton = (ImageView) finder.findViewById(R.id.music_category_return);
    headerView = finder.findViewById(R.id.page_bottom_bar);
    if (backButton != null) {
      backButton.setOnClickListener(new MaterialShopHeaderClickListener(this));
    }
    final View done = finder.findViewById(R.id.bottom_bar_menu_item_icon_group_1);
    if (done != null) {
      done.setOnClickListener(new MaterialShopFinishClickListener(this));
    }
    // initView needs listView and headerView, which are set just above.
    initView();
  }

  @Override
  public final void loadCachedData() {
    // Queued, not run inline: each of these four overrides returns before its work is done.
    mainHandler.post(new MaterialShopUpdateRunnable(this));
  }

  @Override
  public final void refreshData() {
    mainHandler.post(new MaterialShopSyncRunnable(this));
  }

  @Override
  public final void stopRefreshing() {
    mainHandler.post(new MaterialShopRefreshRunnable(this));
  }

  @Override
  public final void setHeaderBackground() {
    mainHandler.post(new MaterialShopLoadRunnable(this));
  }

  /**
   * These reach the base-class bodies that the posting overrides above replace.
   */
  final void superLoadCachedData() { super.loadCachedData(); }

  final void superRefreshData() { super.refreshData(); }

  final void superStopRefreshing() { super.stopRefreshing(); }

  final void superSetHeaderBackground() { super.setHeaderBackground(); }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // This notifier is current only during the parent onCreate, so the registration lands on it;
    // the previous one is restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires the notifier, which binds the views and calls initView.
    setContentView(R.layout.page_materials_category);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the first back press is routed to onBackPressed; super still gets the
    // event.
    if (SdkVersionHelper.getSdkInt() < 5) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // All three overloads notify after the content changes, so new content is rebound and initView
    // runs again.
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
