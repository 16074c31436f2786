/*
 * Wires MaterialManagerActivity's views and clicks through the AndroidAnnotations view-change
 * notifier and moves list updates onto the main thread. onCreate registers this activity on its
 * own notifier, runs the parent onCreate, then sets the layout. Setting the layout fires the
 * notifier, which calls onViewChanged to fill the inherited view fields, attach click listeners
 * and call initView. showMaterials posts a task to the main looper instead of running the parent
 * body, and the superShowMaterials pair still reaches that body from package code.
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
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.customUi.PullAndLoadListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class MaterialManagerActivity_ extends MaterialManagerActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private Handler mainHandler;

  /**
   * Bound to the main looper at construction, so posts from any thread run on the UI thread.
   */
  public MaterialManagerActivity_() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static MaterialManagerIntentBuilder intentBuilder(Context context) {
    return new MaterialManagerIntentBuilder(context);
  }

  @Override
  public final void showMaterials(ArrayList<MaterialManagerBean> list) {
    // Returns at once and the list is handled later on the main thread, so the view is not yet
    // updated when this returns.
    mainHandler.post(new MaterialListUpdateRunnable(this, list));
  }

  /**
   * A static entry to the parent's showMaterials, which the override above hides; it delegates to
   * the private instance method because super is reachable only from the instance itself.
   */
  static void superShowMaterials(MaterialManagerActivity_ activity, ArrayList<MaterialManagerBean> list) {
    activity.superShowMaterials(list);
  }

  private void superShowMaterials(ArrayList<MaterialManagerBean> list) {
    super.showMaterials(list);
  }

  @Override
  public View findViewById(int id) {
    return super.findViewById(id);
  }

  @Override
  public final void onViewChanged(HasViews finder) {
    // A lookup yields null if the layout lacks the id, and only non-null views get listeners
    // below.
    doneButton = (ImageView) finder.findViewById(R.id.bottom_bar_done_button_part);
    headerView = finder.findViewById(R.id.page_bottom_bar);
    listView = (PullAndLoadListView) finder.findViewById(R.id.music_category_listview);
    backButton = (ImageView) finder.findViewById(R.id.music_category_return);
    if (doneButton != null) {
      doneButton.setOnClickListener(new MaterialCloseClickListener(this));
    }
    final View action = finder.findViewById(R.id.bottom_bar_menu_item_icon_group_1);
    if (action != null) {
      action.setOnClickListener(new MaterialCancelListener(this) );
    }
    final View cancel = finder.findViewById(R.id.bottom_bar_done_button_container);
    if (cancel != null) {
      cancel.setOnClickListener(new MaterialBackClickListener(this) );
    }
    // Runs after every field and listener is set, so initView can use them.
    initView();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // This notifier is current only during the parent onCreate, so the registration lands on it;
    // the previous notifier is restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_material);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the first, non-repeated back press is forwarded to onBackPressed; super
    // still gets the event in every case.
    if (SdkVersionHelper.getSdkInt() < 5) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // Each overload notifies after the content is set, so replacing the content rebinds the fields
    // and runs initView again.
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
