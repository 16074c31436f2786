/*
 * Handles the server reply to a follow-back request sent by MessageAddFriendListener, reading the
 * row holder and the message through that listener. On success it marks the message mutually
 * followed, relabels the button and saves the message; on an error body it shows a tip for one
 * known error code.
 */
package com.youku.meidian.material;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.data.user.MessageDbManager;
import com.youku.meidian.event.ErrorEvent;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

final class AddFriendCallback extends ResponseCallback {
    final MessageAddFriendListener clickParent;

    AddFriendCallback(MessageAddFriendListener messageAddFriendListener) {
        this.clickParent = messageAddFriendListener;
    }

    @Override
    public final void onResponse(int code, String response) {
        if (ResponseChecker.isSuccess(response)) {
            //Message is now 2-way followed => Change it's status to 2
            ErrorEvent e = new ErrorEvent();
            EventBus.getDefault().post(e);
            clickParent.holder.actionButton.setText(R.string.bi_followed);
            clickParent.message.setIs_friend(2);
            MessageDbManager.saveMessage(clickParent.message);
        }
        // Runs on both success and failure, undoing the disable done when the button was tapped;
        // onError and onData do the same, so the button is re-enabled whichever of them runs.
        clickParent.holder.actionButton.setEnabled(true);
    }

    @Override
    public final void onError(Exception e) {
        clickParent.holder.actionButton.setEnabled(true);
    }

    @Override
    public final void onData(String data) {
        clickParent.holder.actionButton.setEnabled(true);
        // Reads the error field as text and parses it as an integer; only 40015 has a tip, other
        // codes are ignored, and a non-numeric code or malformed JSON is only logged.
        try {
            JSONObject json = new JSONObject(data);
            String errorCode = json.get("error").toString();

            switch (Integer.valueOf(errorCode)) {
                case 40015:
                    ToastUtil.showTip(R.string.error_upload_reach_limit);
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
