/*
 * QQ SDK callback for a Qzone share: only completion reacts, by showing the success toast with its
 * success icon; cancel and error are ignored.
 */
package com.youku.meidian.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;

final class QzoneShareListener implements IUiListener {

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object arg0) {
        ToastUtil.showWithIcon(
                MDApplication.appContext.getString(R.string.toast_share_success), true);
    }

    @Override
    public void onError(UiError arg0) {
    }

}
