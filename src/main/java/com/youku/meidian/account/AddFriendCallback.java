/*
 * Handles the reply to the login request that CodeVerifyCallback sends once a registration code is
 * accepted. A valid reply replaces every stored account with the one parsed from it. It then posts
 * a LogoutEvent and any pending event on the default EventBus, clears the user cache, and swaps
 * the verification dialog for a FullScreenDialog. An error reply puts the message for a known
 * error code into the fragment's errorText.
 */
package com.youku.meidian.account;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.ResponseChecker;

import org.json.JSONException;
import org.json.JSONObject;

final class AddFriendCallback extends ResponseCallback {
  final VerifyCodeFragment fragment;

  AddFriendCallback(VerifyCodeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int statusCode, String content) {
    // The spinner is hidden first, so it goes away on every reply. An invalid reply does nothing
    // else.
    fragment.progressView.setVisibility(View.GONE);
    if (ResponseChecker.isValid(content)) {

      // parseAccount copies the fragment's accessToken into the parsed account when that token is
      // non-empty. CodeVerifyCallback set that token from the registration reply.
      Account account = this.fragment.parseAccount(content);
      this.fragment.accountStore.clearAccounts();
      this.fragment.accountStore.insertOrReplaceAccount(account);

      LogoutEvent LogoutEvent = new LogoutEvent();
      EventBus.getDefault().post(LogoutEvent);
      // The pending event is posted once and then cleared, so a later login does not post it
      // again.
      if (ActivityState.pendingEvent != null) {
        EventBus.getDefault().post(ActivityState.pendingEvent);
        ActivityState.pendingEvent = null;
      }
      PrefStore.clearUserCache();
      fragment.dismiss();
      FullScreenDialog closeDialog = new FullScreenDialog();
      closeDialog.show(fragment.getFragmentManager(), "addFriend");
    }
  }

  @Override
  public void onError(Exception e) {
    fragment.progressView.setVisibility(View.GONE);
  }

  @Override
  public void onData(String content) {
    fragment.progressView.setVisibility(View.GONE);
    try {
      JSONObject jsonObject = new JSONObject(content);
      Object errorCodeObject = jsonObject.get("error");
      // The code may arrive as a number or a string: 40005 and "40005" both give 40005. A missing
      // "error" key throws JSONException and non-numeric text throws NumberFormatException. Both
      // are only logged, and a code outside the four cases leaves errorText as it was.
      int errorCode = Integer.valueOf(errorCodeObject.toString());
      switch (errorCode) {
        case 40004:
          fragment.errorText.setText(R.string.param_lackness);
          break;
        case 40005:
          fragment.errorText.setText(R.string.verify_code_fail);
          break;
        case 40010:
          fragment.errorText.setText(R.string.verify_code_expire);
          break;
        case 40012:
          fragment.errorText.setText(R.string.phone_unavailable);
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
