/*
 * Status callback registered with c_2 by UpdateCheckThread. Status 5 sets updateDialogShowing and
 * schedules UpdateFlagResetRunnable on the activity's handler to clear it. Status 6 opens the
 * forced-update flow from the stored response when forceUpdate is set. Other statuses do nothing.
 */
package com.youku.meidian.activity;

import com.umeng.update.a_2;
import com.umeng.update.c_2;
import com.youku.meidian.MDApplication;

import java.io.File;

final class UmengUpdateStatusListener implements a_2 {
    final UpdateCheckThread updateCheck;

    UmengUpdateStatusListener(UpdateCheckThread updateCheck) {
        this.updateCheck = updateCheck;
    }

    @Override
    public final void a(int status) {
        switch (status) {
        case 5:
            updateCheck.activity.updateDialogShowing = true;
            // The 1000 ms delay keeps the flag true for about one second after status 5.
            updateCheck.activity.handler.postDelayed(new UpdateFlagResetRunnable(this), 1000);
            break;
        case 6:
            if (updateCheck.activity.forceUpdate) {
                File targetFile =
                        c_2.b(MDApplication.appContext, updateCheck.activity.updateResponse);
                MainActivity.openForceUpdate(updateCheck.activity, targetFile);
            }
            break;
        default:
        }
    }
}
