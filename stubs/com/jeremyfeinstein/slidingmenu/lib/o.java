// Stand-in for SlidingMenu's OnOpenedListener: onOpened.
package com.jeremyfeinstein.slidingmenu.lib;

public interface o {
    void a();
}
