/*
 * Suppresses repeated clicks per view id by keeping each id's last click time in a shared map,
 * which a background ClickRecordCleaner prunes once the map holds more than 100 entries.
 */
package com.youku.meidian.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class ClickFilter {
    static final int MAX_CLICK_INTERVAL = 1000;
    static final Object lock = new Object();
    static Map<Integer, Long> lastClickTimes = new HashMap<Integer, Long>();

    // Returns true if the same view was clicked less than a second ago
    public static boolean isFastClick(View v) {
        boolean result = false;
        final Long lastClickTime = lastClickTimes.get(v.getId());
        if (lastClickTime != null && (System.currentTimeMillis() - lastClickTime < MAX_CLICK_INTERVAL)) {
            result = true;
        }
        // The time is stored even for a fast click, so taps at 0, 600 and 1200 ms filter both
        // later taps; views that share an id share one record.
        final Long now = System.currentTimeMillis();
        synchronized (lock) {
            lastClickTimes.put(v.getId(), now);
        }

        final int TICKS_MAX_NUM = 100;
        if (lastClickTimes.size() > TICKS_MAX_NUM) {
            new Thread(new ClickRecordCleaner()).start();
        }
        return result;
    }
}
