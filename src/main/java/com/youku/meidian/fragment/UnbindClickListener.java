/*
 * Confirms Weibo unbinding from SettingsFragment's dialog: offline it shows the network error and
 * changes nothing; otherwise it disables the bind text, shows the loading view and sends the
 * unbind request, whose result goes to a SinaLoginListener for the same fragment.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.util.ToastUtil;

final class UnbindClickListener implements View.OnClickListener {

    final SettingsFragment	owner;

    UnbindClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.common_network_error);
            return;
        }
        owner.bindWeiboText.setEnabled(false);
        owner.loadingView.setVisibility(View.VISIBLE);

        MeidianApi.getClient().unbindExternal(new SinaLoginListener(owner));
    }
}
