/*
 * Starts the video detail and user space screens by packing ids into Intent extras.
 * openVideoInfoFromMedia turns a Media record into openVideoInfo's arguments, replacing null
 * fields with empty strings or 0.
 */
package com.youku.meidian.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.meidian.activity.OthersSpaceActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.greendao.Media;

public final class NavigationUtils {

    public static void openVideoInfoFromMedia(Context context, Media media, String videoType) {
        if (null != media) {
            String uid = "";
            if (media.getUser() != null && media.getUser().getUid() != null) {
                uid = media.getUser().getUid();
            }
            openVideoInfo(context, uid,
                    media.getVid() == null ? "" : media.getVid(),
                            media.getCover() == null ? "" : media.getCover(), videoType,
                            media.getExtra_id() == null ? 0 : media.getExtra_id().intValue());
        }
    }

    /**
     * The uid goes under the key uid as given, with no check for null or empty.
     */
    public static void openOthersSpace(Context context, String uid) {
        Intent intent = new Intent(context, OthersSpaceActivity.class);
        Bundle b = new Bundle();
        b.putString("uid", uid);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openVideoInfo(Context context, String uid, String vid, String cover, String tag, int unteresting) {
        Intent in = new Intent(context, VideoInfoFragmentActivity.class);
        Bundle bundle = new Bundle();

        // An empty vid or the literal text "null" starts nothing, so a Media without a vid never
        // opens a screen; the Intent and Bundle built above are then unused.
        if (TextUtils.isEmpty(vid) || vid.equals("null")) {
            return;
        }

        // The screen reads these extras by key: uid, vid, cover, video_type and extra_id, where
        // unteresting is stored as extra_id.
        bundle.putString("uid", uid == null ? "" : uid);
        bundle.putString("vid", vid);
        bundle.putString("cover", cover);
        bundle.putString("video_type", tag);
        bundle.putInt("extra_id", unteresting);

        in.putExtras(bundle);
        context.startActivity(in);
    }
}
