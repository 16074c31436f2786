// Stand-in for Umeng's MobclickAgent: records page, event and lifecycle calls in memory, no network.
package com.umeng.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b_2 {
    /** The calls in order, e.g. "event 1-18", "event 2-3 x12", "pageStart mySpace", "resume MainActivity". */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private b_2() {
    }

    public static void a() {
    }

    public static void b() {
    }

    public static void c(Context context) {
    }

    /** onEvent */
    public static void a(Context context, String eventId) {
        log.add("event " + eventId);
    }

    /** onPause */
    public static void a(Context context) {
        log.add("pause " + context.getClass().getSimpleName());
    }

    /** onResume */
    public static void b(Context context) {
        log.add("resume " + context.getClass().getSimpleName());
    }

    /** onPageStart */
    public static void a(String page) {
        log.add("pageStart " + page);
    }

    /** onPageEnd */
    public static void b(String page) {
        log.add("pageEnd " + page);
    }

    /** onKillProcess */
    public static void d(Context context) {
        log.add("kill");
    }
}
