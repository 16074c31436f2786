/*
 * Binds the place picker's views and back button and then runs setupViews. onCreate installs its
 * own OnViewChangedNotifier, registers itself, runs the parent onCreate, restores the previous
 * notifier and sets the layout. Each setContentView override then notifies the holder, which calls
 * onViewChanged. The view fields are assigned before setupViews because it reads the list, search
 * field, clear button and root view.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.youku.meidian.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 
 * 地址选择页面
 *
 */

public final class VideoShareLocationActivity_ extends VideoShareLocationActivity implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier contextHolder_ = new OnViewChangedNotifier();

  /**
   * Used by the share screen's menu to build the picker intent; the "bg" and "locations" extras
   * are added to the returned intent.
   */
  public static VideoShareLocationIntentBuilder createBuilder(Context context)
  {
    return new VideoShareLocationIntentBuilder(context);
  }

  @Override
  public View findViewById(int id)
  {
    return super.findViewById(id);
  }

  /**
   * The back button gets a listener only if the layout has one; setupViews runs either way.
   */
  @Override
  public final void onViewChanged(HasViews hasViews_)
  {
    this.clearView = ((View)hasViews_.findViewById(R.id.clear));
    this.searchEdit = ((EditText)hasViews_.findViewById(R.id.search));
    this.rootView = hasViews_.findViewById(R.id.share_bg);
    this.listView = ((ListView)hasViews_.findViewById(R.id.list_view));
    View view_button_back = hasViews_.findViewById(R.id.button_back);
    if (view_button_back != null)
    {
      view_button_back.setOnClickListener(new VideoShareLocationBackClick(this));
    }
    setupViews();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousContextHolder = OnViewChangedNotifier.replaceNotifier(this.contextHolder_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousContextHolder);
    setContentView(R.layout.activity_video_location);
  }

  /**
   * Below SDK level 5, a non-repeated back press goes to onBackPressed before the key reaches the
   * parent handler.
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (SdkVersionHelper.getSdkInt() < 5)
    {
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Each of these three overrides notifies after the layout is set, so calling any of them again
   * reassigns the fields and reruns setupViews.
   */
  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.contextHolder_.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.contextHolder_.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.contextHolder_.notifyViewChanged(this);
  }
}
