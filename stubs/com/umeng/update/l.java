// Stand-in for Umeng's UmengUpdateListener: the answer of an update check (0 newer, 1 none, 3 no answer).
package com.umeng.update;

public interface l {
    void a(int updateStatus, p updateResponse);
}
