// Stand-in for SlidingMenu 1.3's SlidingMenu: the content with a menu and a secondary menu over it, at most one shown.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private final FrameLayout content;
    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private o openedListener;

    public SlidingMenu(Context context) {
        super(context);
        content = addFrame(VISIBLE);
        menu = addFrame(GONE);
        secondaryMenu = addFrame(GONE);
    }

    private FrameLayout addFrame(int visibility) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setVisibility(visibility);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return frame;
    }

    private static void put(FrameLayout frame, View view) {
        frame.removeAllViews();
        frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        put(content, view);
    }

    public void setMenu(View view) {
        put(menu, view);
    }

    public void setSecondaryMenu(int layoutId) {
        put(secondaryMenu, LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu, false));
    }

    public View getSecondaryMenu() {
        return secondaryMenu;
    }

    /** There is no dragging here, so the touch mode has nothing to act on. */
    public void setTouchModeAbove(int mode) {
    }

    public void setOnOpenedListener(o listener) {
        openedListener = listener;
    }

    /** showSecondaryMenu */
    public void a() {
        show(secondaryMenu);
    }

    /** showContent */
    public void b() {
        show(null);
    }

    /** The menu when the content shows, else the content. */
    public void toggle() {
        show(d() ? null : menu);
    }

    /** isMenuShowing */
    public boolean d() {
        return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
    }

    private void show(FrameLayout shown) {
        boolean opened = shown != null && shown.getVisibility() != VISIBLE;
        menu.setVisibility(shown == menu ? VISIBLE : GONE);
        secondaryMenu.setVisibility(shown == secondaryMenu ? VISIBLE : GONE);
        if (opened && openedListener != null) {
            openedListener.a();
        }
    }
}
