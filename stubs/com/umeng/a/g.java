// Stand-in for Umeng's labelled onEvent: records the event and its label in com.umeng.a.b_2.log.
package com.umeng.a;

import android.content.Context;

public final class g {
    private g() {
    }

    public static void a(Context context, String eventId, String label) {
        b_2.log.add("event " + eventId + " " + label);
    }
}
