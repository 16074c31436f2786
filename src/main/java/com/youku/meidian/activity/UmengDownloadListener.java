/*
 * Callback registered with c_2 by UpdateCheckThread. On status 1 it calls c_2.a with the app
 * context and a File built from the info string; on any other status it calls c_2.a with the
 * context alone.
 */
package com.youku.meidian.activity;

import com.umeng.update.b_2;
import com.umeng.update.c_2;
import com.youku.meidian.MDApplication;

import java.io.File;

final class UmengDownloadListener implements b_2 {
    final UpdateCheckThread updateCheck;

    UmengDownloadListener(UpdateCheckThread updateCheck) {
        this.updateCheck = updateCheck;
    }

    @Override
    public final void a(int status, String downloadInfo) {
        if (status == 1) {
            c_2.a(MDApplication.appContext, new File(downloadInfo));
        } else {
            c_2.a(MDApplication.appContext);
        }
    }
}
