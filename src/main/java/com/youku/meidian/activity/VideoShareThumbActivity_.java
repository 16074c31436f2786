/*
 * Binds the cover screen's grid, anchor, surface and bottom views, wires the back and done
 * buttons, then calls initData. onCreate installs its own OnViewChangedNotifier, registers itself,
 * runs the parent onCreate, restores the previous notifier and sets the layout, whose notification
 * triggers onViewChanged. initData depends on this order, since it reads the anchor view's layout
 * params and attaches callbacks to the grid and surface.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.youku.meidian.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 
 * 选择封面,取消封面选择
 */

public final class VideoShareThumbActivity_ extends VideoShareThumbActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier contextHolder_ = new OnViewChangedNotifier();

    /**
     * Used by the share screen's chooseCover, which adds "video_path" and "cover_pos" to the
     * intent before starting it for a result.
     */
    public static VideoShareThumbIntentBuilder createBuilder(Context context) {
        return new VideoShareThumbIntentBuilder(context);
    }

    @Override
    public View findViewById(int id)
    {
        return super.findViewById(id);
    }

    /**
     * Buttons missing from the layout are skipped, but initData runs regardless once the fields
     * are assigned.
     */
    @Override
    public final void onViewChanged( HasViews hasViews_ )
    {
        this.thumbGrid = ( ( GridView ) hasViews_.findViewById( R.id.thumb_grid ) );
        this.anchorView = ( hasViews_.findViewById( R.id.thumb_layout ) );
        this.thumbSurface = ( ( SurfaceView ) hasViews_.findViewById( R.id.thumb_surface ) );
        this.bottomView = ( hasViews_.findViewById( R.id.thumb_bottom ) );
        View view_button_back = hasViews_.findViewById( R.id.button_back );
        if ( view_button_back != null )
        {
            view_button_back.setOnClickListener( new ThumbBackClick( this ) );
        }
        View view_done = hasViews_.findViewById( R.id.done );
        if ( view_done != null )
        {
            view_done.setOnClickListener( new ThumbConfirmClick( this ) );
        }
        initData();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        OnViewChangedNotifier previousContextHolder = OnViewChangedNotifier.replaceNotifier( this.contextHolder_ );
        OnViewChangedNotifier.registerOnViewChangedListener( this );
        super.onCreate( savedInstanceState );
        OnViewChangedNotifier.replaceNotifier( previousContextHolder );
        setContentView( R.layout.activity_video_thumb );
    }

    /**
     * On SDK levels below 5, a first back press calls onBackPressed; the event still goes to the
     * parent handler afterwards.
     */
    @Override
    public final boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if ( SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 )
        {
            onBackPressed();
        }

        return super.onKeyDown( keyCode, event );
    }

    /**
     * All three setContentView overrides notify after setting the content, so any later call
     * reassigns the fields and reruns initData, which creates a new retriever each time.
     */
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
