/*
 * Shows the report_success tip, read through MDApplication.appContext, when a report request on
 * VideoInfoFragmentActivity succeeds; an unsuccessful body, a failure or an error shows nothing.
 */
package com.youku.meidian.activity;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

final class ReportListener extends ResponseCallback {

	final VideoInfoFragmentActivity activity;

	ReportListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
	    activity = videoInfoFragmentActivity;
	}

	@Override
	public final void onData(String errorMsg) {
	}

	@Override
	public final void onError(Exception e) {
	}

	@Override
	public final void onResponse(int i, String s) {
	  if (ResponseChecker.isSuccess(s))
	    ToastUtil.showTip(MDApplication.appContext.getString(R.string.report_success));
	}
}
