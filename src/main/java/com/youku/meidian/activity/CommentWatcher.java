/*
 * Forwards every finished edit of the comment input to VideoInfoFragmentActivity.updateSendState
 * with the current Editable; the before-change and during-change hooks do nothing.
 */
package com.youku.meidian.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentWatcher implements TextWatcher {
  final VideoInfoFragmentActivity activity;

  CommentWatcher(VideoInfoFragmentActivity videoInfoFragmentActivity) {
    activity = videoInfoFragmentActivity;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    activity.updateSendState(editable);
  }

  @Override
  public final void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
  }

  @Override
  public final void onTextChanged(CharSequence sequence, int i, int j, int k) {
  }
}
