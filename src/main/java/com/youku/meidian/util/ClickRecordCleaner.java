/*
 * Prunes ClickFilter's click-time map under its shared lock, dropping ids whose last click is more
 * than MAX_CLICK_INTERVAL ms old; removing through the iterator keeps the loop valid while the map
 * changes.
 */
package com.youku.meidian.util;

import java.util.Iterator;

final class ClickRecordCleaner implements Runnable {
    @Override
    public final void run() {
        synchronized (ClickFilter.lock) {
            for (Iterator<Integer> it = ClickFilter.lastClickTimes.keySet().iterator(); it.hasNext();) {
                Integer i = it.next();
                if ((System.currentTimeMillis() - ClickFilter.lastClickTimes.get(i)) > ClickFilter.MAX_CLICK_INTERVAL) {
                    it.remove();
                }
            }
        }
    }
}
