/*
 * Callback registered with c_2 by UpdateCheckThread. On status 0 it stores the response on
 * MainActivity. Then, when forceUpdate is set, it opens the forced-update flow with the file c_2.b
 * derives from that response; otherwise it passes the response to c_2.a. Other statuses do
 * nothing.
 */
package com.youku.meidian.activity;

import com.umeng.update.c_2;
import com.umeng.update.l;
import com.umeng.update.p;
import com.youku.meidian.MDApplication;

import java.io.File;

final class UmengUpdateListener implements l {
    final UpdateCheckThread updateCheck;

    UmengUpdateListener(UpdateCheckThread updateCheck) {
        this.updateCheck = updateCheck;
    }

    @Override
    public final void a(int updateStatus, p updateResponse) {
        switch (updateStatus) {
        case 0:
            // Stored on the activity because UmengUpdateStatusListener reads updateResponse from
            // there in its status 6 branch.
            updateCheck.activity.updateResponse = updateResponse;
            if (updateCheck.activity.forceUpdate) {
                File targetFile =
                        c_2.b(MDApplication.appContext, updateCheck.activity.updateResponse);
                MainActivity.openForceUpdate(updateCheck.activity, targetFile);
            } else {
                c_2.a(MDApplication.appContext, updateResponse);
            }
            break;
        default:
        }
    }
}
