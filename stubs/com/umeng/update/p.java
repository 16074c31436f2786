// Stand-in for Umeng's UpdateResponse: the newer version the server stand-in names.
package com.umeng.update;

public final class p implements java.io.Serializable {
    final int versionCode;
    final String path;

    p(int versionCode, String path) {
        this.versionCode = versionCode;
        this.path = path;
    }
}
