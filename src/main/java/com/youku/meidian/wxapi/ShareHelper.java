/*
 * Sends share requests to WeChat, QQ and QZone from the app's screens. Each entry tags the page
 * URL with a source parameter, checks the target app and then either builds the request or falls
 * back: a caller-supplied ShareCallback gets a page to open, or the unlock share shows a
 * MessageDialog. WeChat requests go out on the calling thread through an API object made per call.
 * QQ and QZone requests run on a new thread through the single tencent object kept in qqTencent.
 * The unlock share puts a SHARE_UNLOCK_ prefix plus the id into req.a, and WXEntryActivity looks
 * for that same prefix in the response.
 */
package com.youku.meidian.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;
import com.tencent.mm.sdk.platformtools.o;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.UrlOpenClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {

    /**
     * Shared by shareToQzone and shareToQq; initTencent creates it once, and those methods read it
     * afterwards without the lock.
     */
    static com.tencent.tauth.c_2 qqTencent = null;

    /**
     * Synchronized so two threads entering at once build only one object; every later call stops
     * at the null check.
     */
    private static synchronized void initTencent() {
        if (qqTencent == null) {
            qqTencent = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", MDApplication.getInstance());
        }
    }

    public static void shareUnlockWithId(final FragmentActivity activity, String id) {
        // Uses isTimeline true; the id becomes the label suffix, e.g. "88" gives
        // "SHARE_UNLOCK_88".
        sendUnlockShare(activity, id, true);
    }

    /**
     * vid为空发送公众号推广，否则发解锁
     */
    private static void sendUnlockShare(final FragmentActivity activity, String vid, boolean isTimeline) {
        // A new API object is made and registered with the same id on every call; nothing is
        // cached between shares.
        com.tencent.mm.sdk.openapi.e wxApi = n.a(activity, "YOUR_WECHAT_APP_ID");
        wxApi.a("YOUR_WECHAT_APP_ID");
        // All three checks must pass, and c() must reach 0x21020001 here even when isTimeline is
        // false, unlike shareToWechat, which checks it only for timeline shares.
        if (wxApi.a() && wxApi.b() && wxApi.c() >= 0x21020001) {

            // The page and title are fixed; vid only changes the request label below, so unlock
            // and promotion shares show the same content.
            String shareurl = "http://promo.example/publicity.html";
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = shareurl;
            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = activity.getResources().getString(R.string.publicity_txt);
            // The icon resource is scaled to 120 by 120 before o.a turns it into the thumbnail
            // data.
            msg.thumbData = o.a(
                    Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(
                                    activity.getResources(),
                                    R.drawable.wechat_share_icon),
                            120,
                            120,
                            true));
            j req = new j();
            // A null vid gives the plain label used by the promotion share; any other vid carries
            // the prefix that WXEntryActivity strips to find the material id.
            req.a = vid != null ? ("SHARE_UNLOCK_" + vid) : "meidian";
            req.b = msg;
            req.c = isTimeline ? 1 : 0;
            wxApi.a(req);
        } else {
            // If any check fails, nothing is sent; cancelling the dialog opens the WeChat site
            // through UrlOpenClickListener.
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(R.string.wechat_not_install);
            dialog.setCancelListener(new UrlOpenClickListener("http://weixin.qq.com", activity));
            dialog.show(activity.getSupportFragmentManager(), "installApp");
        }
    }

    public static void shareAppPromotion(FragmentActivity context, boolean isFriend) {
        // Same path with a null vid, so the label is plain and the fixed promo page is shared.
        sendUnlockShare(context, null, isFriend);
    }

    public static boolean shareToQzone(Activity activity, ShareInfo shareInfo, com.tencent.tauth.b_2 qqShareListener, ShareCallback callback) {
        if (shareInfo.pageUrl != null) {
            // The tag is joined with & when the URL already has a query and with ? otherwise, then
            // written back into shareInfo: "/p?id=1" becomes "/p?id=1&source=QQZone", and "/p"
            // becomes "/p?source=QQZone".
            shareInfo.pageUrl += (shareInfo.pageUrl.contains("?") ? "&" : "?") + "source=QQZone";
        } else {
            // A null page URL ends the share before initTencent and the install check run, so no
            // fallback page is opened.
            return false;
        }
        // Must run before qqTencent is read below.
        initTencent();
        if (!isQqInstalled(activity)) {
            callback.openUrl("http://im.qq.com/");
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.title == null ? "" : shareInfo.title);
            params.putString("summary", shareInfo.description == null ? "" : shareInfo.description);
            params.putString("targetUrl", shareInfo.pageUrl == null ? "" : shareInfo.pageUrl);
            // QZone takes the images as a list; an empty imageUrl leaves the list empty instead of
            // adding an empty entry.
            ArrayList<String> imagePaths = new ArrayList<String>();
            if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
                if (shareInfo.imageUrl.contains("file://")) {
                    shareInfo.imageUrl = shareInfo.imageUrl.replace("file://", "");
                }
                imagePaths.add(shareInfo.imageUrl);
            }
            params.putStringArrayList("imageUrl", imagePaths);
            com.tencent.tauth.c_2 tecent = qqTencent;
            // The call on the tencent object runs on a fresh thread, so this method returns
            // without waiting for it.
            new Thread(new QZoneShareTask(tecent, activity, params, qqShareListener)).start();
        }
        // Returns false on every path, including after the share has started.
        return false;
    }

    /**
     * Returns true unless the package manager has no com.tencent.mobileqq package, which shows up
     * either as a null result or as NameNotFoundException.
     */
    private static boolean isQqInstalled(Context context) {
        boolean isInstalled = true;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            if (packageInfo == null) {
                isInstalled = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    public static boolean shareToWechat(Context context, ShareInfo shareInfo, ShareCallback callback) {
        boolean sendResult = false;
        com.tencent.mm.sdk.openapi.e wxApi = n.a(context, "YOUR_WECHAT_APP_ID");
        wxApi.a("YOUR_WECHAT_APP_ID");
        // With isTimeline false, c() is never checked; with isTimeline true, c() must also be at
        // least 0x21020001. Any failure sends the caller to the WeChat page through the callback.
        if (!(wxApi.a() && wxApi.b()
                && (!shareInfo.isTimeline || wxApi.c() >= 0x21020001))) {
            callback.openUrl("http://weixin.qq.com");
        } else {
            // Tagging happens only after the app check, so the fallback still opens for a null
            // page URL when the check fails. The tag is source=Wechat for chats and source=WechatF
            // for the timeline.
            if (shareInfo.pageUrl != null) {
                shareInfo.pageUrl += (shareInfo.pageUrl.contains("?") ? "&" : "?") + (shareInfo.isTimeline ? "source=WechatF" : "source=Wechat");
            } else {
                return false;
            }

            Bitmap bitmap = null;
            // Network images come only from the image loader's memory cache and nothing is
            // downloaded, so an uncached URL leaves bitmap null.
            if (!TextUtils.isEmpty(shareInfo.imageUrl) && DisplayUtils.isNetworkUrl(shareInfo.imageUrl)) {
                String imageUrl = shareInfo.imageUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The first cached variant for that URI is used whatever its size, because it
                    // is rescaled below.
                    final List<Bitmap> list = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl, ImageLoader.getInstance().getMemoryCache());
                    if (list.size() > 0) {
                        bitmap = list.get(0);
                    }
                }
            } else if (!TextUtils.isEmpty(shareInfo.imageUrl)
                    && new File(shareInfo.imageUrl).exists()
                    && new File(shareInfo.imageUrl).isFile()
                    && new File(shareInfo.imageUrl).length() > 0) {
                bitmap = BitmapFactory.decodeFile(shareInfo.imageUrl, null);
            }
            WXMediaMessage msg = null;

            // Only these two type codes build a message; any other shareType, including the unset
            // 0, returns false before anything is sent.
            switch (shareInfo.shareType) {
                // video
                case 3367681:
                    WXVideoObject video = new WXVideoObject();
                    video.videoUrl = shareInfo.pageUrl;
                    msg = new WXMediaMessage(video);
                    msg.title = shareInfo.title;
                    msg.description = shareInfo.description;
                    // A missing thumbnail falls back to default_image, so createScaledBitmap below
                    // never receives null.
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
                    }
                    break;
                // web page
                case 3367682:
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = shareInfo.pageUrl;
                    msg = new WXMediaMessage(wxWebpageObject);
                    msg.title = shareInfo.title;
                    msg.description = shareInfo.description;
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
                    }
                    break;
                default:
                    return sendResult;
            }

            msg.thumbData = o.a(Bitmap.createScaledBitmap(bitmap, 120, 120, true));

            j req = new j();
            // A time-based label without the SHARE_UNLOCK_ prefix, so WXEntryActivity does no
            // unlock work for these shares.
            req.a = "meidian" + System.currentTimeMillis();
            req.b = msg;
            req.c = shareInfo.isTimeline ? 1 : 0;

            // The result of wxApi.a becomes the return value; every earlier exit returns false.
            sendResult = wxApi.a(req);

        }
        return sendResult;
    }

    public static boolean shareToQq(Activity activity, ShareInfo shareInfo, com.tencent.tauth.b_2 qqShareListener, ShareCallback callback) {
        if (shareInfo.pageUrl != null) {
            shareInfo.pageUrl += (shareInfo.pageUrl.contains("?") ? "&" : "?") + "source=QQ";
        } else {
            return false;
        }
        // Stays empty if the lookup of the app's own package fails; the share still goes ahead.
        String appName = "";
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            appName = activity.getPackageManager().getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initTencent();
        if (!isQqInstalled(activity)) {
            callback.openUrl("http://im.qq.com/");
        } else {
            Bundle params = new Bundle();
            params.putString("title", shareInfo.title == null ? "" : shareInfo.title);
            params.putString("summary", shareInfo.description == null ? "" : shareInfo.description);
            params.putString("targetUrl", shareInfo.pageUrl == null ? "" : shareInfo.pageUrl);
            if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
                if (shareInfo.imageUrl.contains("file://")) {
                    shareInfo.imageUrl = shareInfo.imageUrl.replace("file://", "");
                }
                // Unlike QZone, QQ takes a single image string, and the key is left out entirely
                // when imageUrl is empty.
                params.putString("imageUrl", shareInfo.imageUrl == null ? "" : shareInfo.imageUrl);
            }
            params.putString("appName", appName);
            params.putInt("req_type", 1);
            params.putInt("cflag", 2);
            com.tencent.tauth.c_2 tecent = qqTencent;
            // Same threading as shareToQzone, but QQShareTask calls tencent.a where QZoneShareTask
            // calls tencent.b.
            new Thread(new QQShareTask(tecent, activity, params, qqShareListener)).start();
        }
        return false;
    }

}
