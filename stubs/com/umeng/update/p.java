// Stand-in for Umeng's UpdateResponse: the newer version the server stand-in names.
package com.umeng.update;

public final class p implements java.io.Serializable {
    final int versionCode;
    final String version;
    final String path;
    final String log;

    p(int versionCode, String version, String path, String log) {
        this.versionCode = versionCode;
        this.version = version;
        this.path = path;
        this.log = log;
    }
}
