/*
 * Common base for the app's screens; activities that extend it inherit the shared lifecycle work.
 * In onCreate it hides the title bar and, if the flag is set, registers with the default EventBus;
 * onDestroy unregisters under the same flag. On resume it stores this activity's support fragment
 * manager in the shared ActivityState.fragmentManager. On both pause and resume it passes the
 * simple class name and the activity to b_2. It also offers empty event and menu hooks and
 * null-tolerant visibility setters.
 */
package com.youku.meidian.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.umeng.a.b_2;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.account.ContextMenuItem;
import com.youku.meidian.account.OnContextMenuItemSelectedListener;

import java.util.List;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity implements OnContextMenuItemSelectedListener {

    /**
     * Read in both onCreate and onDestroy, so set it before super.onCreate runs and leave it
     * unchanged; otherwise registration and unregistration will not pair.
     */
    private boolean busRegistered = false;

    public final void setBusRegistered(final boolean registered) {
        this.busRegistered = registered;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested here, so subclasses call super.onCreate before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        if (busRegistered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (busRegistered) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        b_2.b(getClass().getSimpleName());
        b_2.a(BaseActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared static at the fragment manager of whichever activity resumed most
        // recently, so other code reaching it gets the foreground screen's manager.
        ActivityState.fragmentManager = getSupportFragmentManager();
        b_2.a(getClass().getSimpleName());
        b_2.b(BaseActivity.this);
    }

    /**
     * Empty hook; subclasses that register with the bus override it to receive lists.
     */
    public void onEventList(final List<ContextMenuItem> list) {}

    @Override
    public void onItemSelected(final ContextMenuItem item) {}

    public static void postEvent(final Object event) {
        EventBus.getDefault().post(event);
    }

    public void registerForCustomContextMenu(final View view) {
        view.setOnLongClickListener(new BaseLongClickListener(this));
    }

    /**
     * Each of these three setters ignores null, so callers may pass views that were never
     * inflated.
     */
    public void setInvisible(final View view) { //代替setVisibility(View.INVISIBLE)
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setVisible(final View view) { //代替setVisibility(View.VISIBLE)
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setGone(final View view) { //代替setVisibility(View.GONE)
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
