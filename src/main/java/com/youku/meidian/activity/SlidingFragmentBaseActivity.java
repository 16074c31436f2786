package com.youku.meidian.activity;

import android.os.Bundle;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * A screen whose content lies over a menu (left) and a secondary menu (right), with the duties
 * of BaseActivity.
 */
public class SlidingFragmentBaseActivity extends BaseActivity {

    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Must run before super.onCreate, which registers the screen's onEvent methods. */
    public void enableEventBus() {
        setBusRegistered(true);
    }

    /** The home button: back to the content from a menu, else open the menu. */
    public void closeSecondaryMenu() {
        slidingMenu.toggle();
    }
}
