/*
 * Builds share data for a video and hands it to the share targets. shareMedia turns a Media item
 * into a ShareInfo with cover, text and page URL and shows an OptionSheetDialog whose text submit
 * goes to ShareTextListener and whose options go to ShareActions. The shareTo methods rewrite
 * fields of the passed ShareInfo for their target and call the wxapi ShareHelper with a tip
 * callback. showShareTip shows a MessageDialog whose confirm listener is a UrlOpenClickListener
 * for a given URL.
 */
package com.youku.meidian.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.youku.meidian.R;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.account.OptionSheetDialog;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.greendao.User;
import com.youku.meidian.wxapi.ShareInfo;

public final class ShareHelper {

    /**
     * A null or empty vid gives an empty page URL; otherwise the vid goes into a fixed page
     * address ending in id_<vid>.html.
     */
    private static String buildShareUrl(String vid) {
        String url = "";

        // Build share url
        if (!TextUtils.isEmpty(vid)) {
            url = "http://video.example/video/id_" + vid + ".html";
        }

        return url;
    }

    public static void shareMedia(Context context, Media data, String source, FragmentManager fm, String userId) {
        if (data == null || context == null || source == null || fm == null) {
            return;
        }

        User user = data.getUser();
        String myId = AccountManager.getUserId();

        // Without a user uid or a logged-in id, a non-empty userId argument is required, or
        // nothing is shown.
        if ((user == null || user.getUid() == null || myId.equals("")) && TextUtils.isEmpty(userId)) {
            return;
        }

        String author;
        // The owner is the media user's uid when present, else the userId argument; it picks the
        // self or other title.
        String ownerId = user != null && !TextUtils.isEmpty(user.getUid()) ? user.getUid() : userId;
        if (myId.equals(ownerId)) {
            author = context.getResources().getString(R.string.title_share_self);
        } else {
            author = context.getResources().getString(R.string.title_share_other);
        }


        if (data.getDesc() != null && !data.getDesc().equals("")) {
            // The description follows a full-width colon after the title text.
            author += "："+data.getDesc();
        }


        String imageUrl, vid;
        imageUrl = "";
        vid = "";

        if (data.getCover() != null) {
            imageUrl = data.getCover();
        }

        if (data.getVid() != null) {
            vid = data.getVid();
        }

        ShareInfo info = new ShareInfo();
        info.setImageUrl(imageUrl);
        info.setDescription(author);
        info.setVid(vid);
        info.setPageUrl(buildShareUrl(vid));

        OptionSheetDialog dialog = new OptionSheetDialog(context);
        // The cover URL fills the dialog title and the composed text the subtitle.
        dialog.setTitle(imageUrl);
        dialog.setSubtitle(author);
        dialog.setCallback(new ShareTextListener(info));
        dialog.setOptionListener(new ShareActions(info, context, fm, source, dialog));
        dialog.show(fm, "shared_dialog");
    }

    public static void shareToWeixin(ShareInfo info, Context context, FragmentManager fm) {
        // The composed text moves into the title and the description is cleared, mutating the
        // caller's ShareInfo.
        info.setTitle(info.getDescription());
        info.setDescription("");
        info.setPageUrl(buildShareUrl(info.getVid()));
        com.youku.meidian.wxapi.ShareHelper.shareToWechat(
                context, info,
                new WeixinShareTipCallback(context, fm));
        com.umeng.a.b_2.a(context, "1-18");
    }

    /**
     * messageId becomes the dialog title under the tag installApp; confirm passes url and context
     * to UrlOpenClickListener.
     */
    static void showShareTip(String url, Context context, FragmentManager fm, int messageId) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(messageId);
        dialog.setConfirmListener(new UrlOpenClickListener(url, context));
        dialog.show(fm, "installApp");
    }

    public static void shareToWeixinTimeline(ShareInfo info, Context context, FragmentManager fm) {
        // Same rewrite as shareToWeixin; only the tip callback class differs.
        info.setTitle(info.getDescription());
        info.setDescription("");
        info.setPageUrl(buildShareUrl(info.getVid()));
        com.youku.meidian.wxapi.ShareHelper.shareToWechat(
                context, info,
                new TimelineShareTipCallback(context, fm));
        com.umeng.a.b_2.a(context, "1-18");
    }

    public static void shareToQq(ShareInfo info, Context context, FragmentManager fm) {
        // QQ gets a single-space title and keeps the description; context must be an Activity, or
        // the cast below throws ClassCastException.
        info.setTitle(" ");
        info.setPageUrl(buildShareUrl(info.getVid()));
        com.youku.meidian.wxapi.ShareHelper.shareToQzone(
                (Activity)context, info,
                new QqShareListener(),
                new QqShareTipCallback(context, fm));
        com.umeng.a.b_2.a(context, "1-19");
    }

}
