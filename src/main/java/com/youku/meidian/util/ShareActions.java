/*
 * Handles the six entries of a video's share sheet. Options one to three call ShareHelper's
 * shareToWeixin, shareToWeixinTimeline and shareToQq, option four shares to Qzone through the
 * wxapi ShareHelper, option five returns true only for Sina token type 2, and option six copies
 * the video's page link and closes the sheet. All options work on the same ShareInfo, so what one
 * sets stays for the next.
 */
package com.youku.meidian.util;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.account.OptionListener;
import com.youku.meidian.account.OptionSheetDialog;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.wxapi.ShareInfo;

final class ShareActions implements OptionListener {
    final ShareInfo shareDialog;
    final Context context;
    final android.support.v4.app.FragmentManager fragmentManager;
    final String videoId;
    final OptionSheetDialog callback;

    ShareActions(ShareInfo shareDialog, Context context, android.support.v4.app.FragmentManager fragmentManager,
            String videoId, OptionSheetDialog callback) {
        this.shareDialog = shareDialog;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    public void onFirstOption() {
        shareDialog.setTimeline(false);
        shareDialog.setShareTypeVideo();
        ShareHelper.shareToWeixin(shareDialog, context, fragmentManager);
    }

    @Override
    public void onSecondOption() {
        shareDialog.setTimeline(true);
        shareDialog.setShareTypeVideo();
        ShareHelper.shareToWeixinTimeline(shareDialog, context, fragmentManager);
    }

    @Override
    public void onThirdOption() {
        ShareHelper.shareToQq(shareDialog, context, fragmentManager);
    }

    @Override
    public void onFourthOption() {
        // A single space replaces the description before the Qzone share, and the change stays on
        // the shared ShareInfo for later options.
        shareDialog.setDescription(" ");
        // context must be an Activity here, or the cast throws ClassCastException.
        com.youku.meidian.wxapi.ShareHelper.shareToQzone((Activity) context, shareDialog, new QzoneShareListener(),
                new QzoneShareTipCallback(context, fragmentManager));
        com.umeng.a.b_2.a(context, "1-19");
    }

    @Override
    public boolean onFifthOption() {
        // Token type 2 returns true and shows nothing; any other type shows a non-cancelable
        // dialog and returns false. Type 3 picks the expired title with the rebind label, and
        // every other type the binding title with the bind label.
        if (AccountManager.getSinaTokenType() == 2)
            return true;
        else {
            MessageDialog messageDialog = new MessageDialog(context);
            // The dialog's cancel button is what opens the Weibo login screen, through
            // WeiboLoginClickListener.
            messageDialog.setCancelListener(new WeiboLoginClickListener(this));
            messageDialog.setCancelable(false);
            if (AccountManager.getSinaTokenType() == 3) {
                messageDialog.setTitle(R.string.message_account_weibo_expired_title);
                messageDialog.setCancelText(R.string.option_label_rebind);
            }
            else {
                messageDialog.setTitle(R.string.message_account_weibo_binding_title);
                messageDialog.setCancelText(R.string.option_label_bind);
            }
            messageDialog.show(fragmentManager, "weiboBinding");
            return false;
        }
    }

    @Override
    public void onSixthOption() {
        // The link is a fixed page address with "id_" + videoId + ".html" at its end; a null
        // videoId puts the text "null" into it.
        String link = "http://md.youku.com/video/id_" + videoId + ".html";
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboard.setText(link);
        callback.dismiss();
        ToastUtil.showWithIcon(
                MDApplication.appContext.getString(R.string.toast_copy_vedio_link_success), true);
        com.umeng.a.b_2.a(context, "1-20");
    }

}
