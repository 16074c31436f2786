/*
 * Receives text submitted in the share dialog and sends it with the ShareInfo given at
 * construction, on a new thread, through ShareRunnable.
 */
package com.youku.meidian.util;

import com.youku.meidian.account.OnTextSubmitListener;
import com.youku.meidian.wxapi.ShareInfo;

final class ShareTextListener implements OnTextSubmitListener {

    final ShareInfo shareInfo;

    ShareTextListener(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public final void onSubmit(String text) {
        // text must be non-null; surrounding whitespace is trimmed, and each submit starts its own
        // thread.
        final String content = text.trim();
        // Submit the text in the background.
        new Thread(new ShareRunnable(this, content)).start();
    }
}
