/*
 * Caches the views of one media row so that MediaListAdapter.getView can rebind them; it is stored
 * in the row's tag. Fields for views absent from the current page's layout stay null. The
 * recommend fields are filled only for Recommend rows, and userLayout, avatar and nickname only
 * for Recommend and Dynamic rows.
 */
package com.youku.meidian.material;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.meidian.customUi.MVPlayView;

public final class MediaViewHolder {
    public View userLayout;
    public ImageView avatar;
    public TextView nickname;
    public MVPlayView playView;
    public TextView location;
    public ImageView locationIcon;
    public TextView time;
    public TextView desc;
    public TextView admireCount;
    public TextView commentCount;
    public TextView shareCount;
    public ImageView admireIcon;
    public ImageView shareIcon;
    public LinearLayout actionBar;
    public RelativeLayout recommendLayout;
    RelativeLayout recommendContainer;
    ImageView recommendAvatar;
    TextView recommendNickname;
    TextView recommendTime;
    TextView recommendRemark;
    ImageView cover1;
    ImageView cover2;
    ImageView cover3;

    public MediaViewHolder() {
    }
}
