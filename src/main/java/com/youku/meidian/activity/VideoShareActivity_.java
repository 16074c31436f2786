/*
 * Binds the share screen's views and click listeners and then starts its data loading, on top of
 * VideoShareActivity. onCreate installs its own OnViewChangedNotifier, registers this activity
 * with it, runs the parent onCreate, restores the previous notifier and sets the layout. Each
 * setContentView override notifies that holder, which calls onViewChanged to assign the view
 * fields, attach listeners to the views that exist and finally call initData. So initData runs
 * only after the layout is set, and setting the content again would rebind the views and run it
 * again.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.meidian.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 
 * 视频发布页面
 *
 */

public final class VideoShareActivity_ extends VideoShareActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier contextHolder_ = new OnViewChangedNotifier();

    /**
     * Entry point other screens use to build the intent that opens this activity.
     */
    public static VideoShareActivityIntentBuilder createBuilder(Context context) {
        return new VideoShareActivityIntentBuilder(context);
    }

    @Override
    public View findViewById(int id)
    {
        return super.findViewById(id);
    }

    /**
     * Fields are assigned first because the listeners and initData read them; each listener is
     * attached only when its view is present in the layout.
     */
    @Override
    public final void onViewChanged( HasViews hasViews_ )
    {
        headerText = ( ( TextView ) hasViews_.findViewById( R.id.top_title ) );
        shareToggle = ( hasViews_.findViewById( R.id.button_share ) );
        sizeText = ( ( TextView ) hasViews_.findViewById( R.id.size ) );
        coverView = ( hasViews_.findViewById( R.id.view_video_thumb ) );
        moreView = ( hasViews_.findViewById( R.id.button_more ) );
        descEdit = ( ( EditText ) hasViews_.findViewById( R.id.video_desc_text ) );
        locationView = ( ( TextView ) hasViews_.findViewById( R.id.location ) );
        blurredView = ( hasViews_.findViewById( R.id.share_bg ) );
        publishButton = ( ( TextView ) hasViews_.findViewById( R.id.button_publish ) );
        if ( coverView != null )
        {
            coverView.setOnClickListener( new VideoShareCoverClick( this ) );
        }
        View view_button_back = hasViews_.findViewById( R.id.button_back );
        if ( view_button_back != null )
        {
            view_button_back.setOnClickListener( new VideoShareBackClick( this ) );
        }
        if ( locationView != null )
        {
            locationView.setOnClickListener( new VideoShareLocationClick( this ) );
        }
        if ( moreView != null )
        {
            moreView.setOnClickListener( new VideoShareSubmitClick( this ) );
        }
        View view_hide_keyboard = hasViews_.findViewById( R.id.hide_keyboard );
        if ( view_hide_keyboard != null )
        {
            view_hide_keyboard.setOnClickListener( new VideoShareHideKeyboardClick( this ) );
        }
        if ( publishButton != null )
        {
            publishButton.setOnClickListener( new VideoSharePublishClick( this ) );
        }
        if ( shareToggle != null )
        {
            shareToggle.setOnClickListener( new VideoShareToggleClick( this ) );
        }
        // Called last, so the description, location, size, cover and publish views are already
        // assigned when initData uses them.
        initData();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        // The notifier swap wraps only super.onCreate; setContentView afterwards still reaches
        // onViewChanged because it notifies contextHolder_ directly.
        OnViewChangedNotifier previousContextHolder = OnViewChangedNotifier.replaceNotifier( this.contextHolder_ );
        OnViewChangedNotifier.registerOnViewChangedListener( this );
        super.onCreate( savedInstanceState );
        OnViewChangedNotifier.replaceNotifier( previousContextHolder );
        setContentView( R.layout.activity_video_share );
    }

    /**
     * Below SDK level 5, a first back press (repeat count 0) is routed to onBackPressed; the key
     * is then passed to the parent handler either way.
     */
    @Override
    public final boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if ( SdkVersionHelper.getSdkInt() < 5 )
        {
            if ( keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0 )
            {
                onBackPressed();
            }
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public final void setContentView( int layoutResID )
    {
        super.setContentView( layoutResID );
        this.contextHolder_.notifyViewChanged( this );
    }

    @Override
    public final void setContentView( View view )
    {
        super.setContentView( view );
        this.contextHolder_.notifyViewChanged( this );
    }

    @Override
    public final void setContentView( View view, ViewGroup.LayoutParams params )
    {
        super.setContentView( view, params );
        this.contextHolder_.notifyViewChanged( this );
    }

}
