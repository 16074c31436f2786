/*
 * Click handler that reports RESULT_OK to the caller and closes AddFriendActivity, with no result
 * intent attached.
 */
package com.youku.meidian.activity;

import android.app.Activity;
import android.view.View;

final class AddFriendCancelClick implements View.OnClickListener {

    final AddFriendActivity activity;

    AddFriendCancelClick(AddFriendActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
