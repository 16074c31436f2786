/*
 * Receives the result of an update check through the l interface. It hides the update view, then
 * acts on the status code.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.umeng.update.c_2;
import com.umeng.update.l;
import com.umeng.update.p;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.util.ToastUtil;

final class UpdateListener implements l {

    final SettingsFragment fragment;

    UpdateListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int updateStatus, p update) {
        // The update view is hidden first, so it goes away for every status, unknown ones
        // included.
        this.fragment.updateView.setVisibility(View.GONE);
        switch (updateStatus) {
            case 0: // has update
                c_2.a(MDApplication.appContext, update);
                break;
            case 1: // has no update
                ToastUtil.showTip(R.string.has_no_update);
                break;
            case 2: // none wifi
                // For status 2 the tip is shown only when c_2.b returns null, and c_2.a is called
                // either way, as in status 0.
                if (c_2.b(MDApplication.appContext, update) == null) {
                    ToastUtil.showTip(R.string.none_wifi_tips);
                }
                c_2.a(MDApplication.appContext, update);
                break;
            case 3: // time out
                ToastUtil.showTip(R.string.network_error);
                break;
            // Any other status does nothing beyond hiding the view.
            default:
                break;
        }
    }
}
