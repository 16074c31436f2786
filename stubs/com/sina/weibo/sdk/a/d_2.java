// Stand-in for Weibo's WeiboAuthListener: onComplete, onCancel, onWeiboException (its argument dropped by the callers).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d_2 {
    void a(Bundle values);

    void a();

    void b();
}
