// Stand-in for WeChat's IWXAPI: WeChat counts as installed only when the package manager holds com.tencent.mm;
// a request sent to it is answered at <package>.wxapi.WXEntryActivity, cancelled unless a test's answer() says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class e {
    private static int answer = -2;
    private final Context context;

    e(Context context) {
        this.context = context;
    }

    /** Test hook: the error code of WeChat's next answer (0 success); later ones are cancelled (-2) again. */
    public static synchronized void answer(int errCode) {
        answer = errCode;
    }

    /** registerApp */
    public boolean a(String appId) {
        return a();
    }

    /** isWXAppInstalled */
    public boolean a() {
        return wechat() != null;
    }

    /** isWXAppSupportAPI */
    public boolean b() {
        return a();
    }

    /** getWXAppSupportAPI: the version code of the installed WeChat, 0 without one. */
    public int c() {
        PackageInfo info = wechat();
        return info == null ? 0 : info.versionCode;
    }

    /** sendReq */
    public boolean a(j req) {
        if (!a()) {
            return false;
        }
        int errCode;
        synchronized (e.class) {
            errCode = answer;
            answer = -2;
        }
        context.startActivity(new Intent()
                .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra("wx_errcode", errCode)
                .putExtra("wx_transaction", req.a)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** handleIntent: hands WeChat's answer in the intent to the handler. */
    public boolean a(Intent intent, f handler) {
        if (intent == null || !intent.hasExtra("wx_errcode")) {
            return false;
        }
        b_2 resp = new b_2();
        resp.a = intent.getIntExtra("wx_errcode", -2);
        resp.c = intent.getStringExtra("wx_transaction");
        handler.a(resp);
        return true;
    }

    private PackageInfo wechat() {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
