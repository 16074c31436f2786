// Stand-in for Umeng's UmengDownloadListener: 1 and the apk path when the download ends, 0 when it fails.
package com.umeng.update;

public interface b_2 {
    void a(int status, String downloadInfo);
}
