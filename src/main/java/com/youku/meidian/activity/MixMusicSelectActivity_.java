/*
 * Wires the screen's views and buttons whenever content is set, then runs the parent's initialize.
 * onCreate installs its own notifier while the parent's onCreate runs, restores the previous one,
 * and then sets the layout. Each setContentView variant notifies the helper, which calls
 * onViewChanged to look up the background and list views, attach the back and save handlers, and
 * call initialize.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.youku.meidian.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MixMusicSelectActivity_
    extends MixMusicSelectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for absent ids. The buttons get handlers only when present, but both
        // view fields are assigned before initialize reads them.
        backgroundView = ((View) hasViews.findViewById(R.id.background));
        listView = ((ListView) hasViews.findViewById(R.id.list));
        View view_backBtn = hasViews.findViewById(R.id.back_btn);
        if (view_backBtn != null) {
            view_backBtn.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    goBack();
                }

            }
            );
        }
        View view_saveBtn = hasViews.findViewById(R.id.save_btn);
        if (view_saveBtn != null) {
            view_saveBtn.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    confirmSelection();
                }

            }
            );
        }
        // This runs on every notification, so each setContentView call repeats initialize.
        initialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during the parent's onCreate go to this activity's helper. The
        // previous notifier is restored right afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout here fires onViewChanged once the views exist.
        setContentView(R.layout.activity_mix_music_select);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // Below SDK 5 the Back key is sent to onBackPressed by hand, and only on its first press,
        // not on repeats.
        if (((SdkVersionHelper.getSdkInt() < 5) && i == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The helper is notified after super, so the view lookups find the inflated views.
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

}
