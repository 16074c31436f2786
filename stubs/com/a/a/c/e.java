// Facade: hands on to Universal Image Loader 1.9.5's L (its log switch).
package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

public class e {
    public static void a() {
        L.writeLogs(false);
    }
}
