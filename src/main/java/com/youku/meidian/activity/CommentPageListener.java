/*
 * Handles one page of comments: a successful body goes to parseComments with the constructor's
 * append flag, and load-more is hidden on every outcome.
 */
package com.youku.meidian.activity;

import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.util.ResponseChecker;

final class CommentPageListener extends ResponseCallback {
  final boolean append;
  final VideoInfoFragmentActivity activity;

  CommentPageListener(VideoInfoFragmentActivity videoInfoFragmentActivity, boolean flag) {
    activity = videoInfoFragmentActivity;
    append = flag;
  }

  @Override
  public final void onData(String errorMsg) {
    activity.commentListView.hideLoadMore();
  }

  @Override
  public final void onError(Exception e) {
    activity.commentListView.hideLoadMore();
  }

  @Override
  public final void onResponse(int i, String s) {
    if (ResponseChecker.isSuccess(s))
      activity.parseComments(s, append);
    activity.commentListView.hideLoadMore();
    // The end footer appears only when loading is complete and no footer exists yet, so later
    // pages don't add a second one.
    if (activity.loadComplete && activity.commentListView.getFooterViewsCount() <= 0)
      activity.commentListView.showLoadEndFooter();
  }
}
