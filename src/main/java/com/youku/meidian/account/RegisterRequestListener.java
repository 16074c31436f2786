/*
 * Receives the avatar upload result for RegisterFragment, and every callback hides the progress
 * view. Only a successful upload whose result saves both avatar URLs dismisses the form and opens
 * LoginFragment. Failures, exceptions and list results leave the form open for another try.
 */
package com.youku.meidian.account;

import android.view.View;

import com.youku.json.JsonMapper;
import com.youku.meidian.activity.ProfileEditActivity.ProfileAvatarUploadResult;
import com.youku.meidian.api.RequestListener;

import java.util.List;

final class RegisterRequestListener extends RequestListener<ProfileAvatarUploadResult> {
    final RegisterFragment fragment;

    RegisterRequestListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int code, String desc) {
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(int code, boolean complete, ProfileAvatarUploadResult data) {
        fragment.progressView.setVisibility(View.GONE);
        // The typed result is serialized back to JSON with JsonMapper so saveAvatarUrls can parse
        // the two URL keys.
        if (fragment.saveAvatarUrls(new JsonMapper().toJson(data))) {
            fragment.dismiss();
            new LoginFragment().show(fragment.getFragmentManager(), "register_account_dialog");
        }
    }

    @Override
    public final void onListSuccess(int code, boolean complete, List dataList) {
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onException(Exception e) {
        fragment.progressView.setVisibility(View.GONE);
        e.printStackTrace();
    }
}
