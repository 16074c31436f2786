/*
 * Backs the media feed for several page types. The row layout is chosen from the PageType given at
 * construction. Each Media's player, counts, description, location, time and like icon are bound
 * into a MediaViewHolder kept in the view's tag. Recommend and Dynamic rows also bind the author
 * views, and on Recommend a media of type "1" shows a recommended-user card instead of the video.
 * Each getView call attaches new click listeners that hold this adapter and read its context,
 * fragment, space, uid and listener; the admire listener also writes vid and admired here.
 */
package com.youku.meidian.material;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.config.PageType;
import com.youku.meidian.customUi.MVPlayView;
import com.youku.meidian.customUi.stickylistheaders.StickyHeaderAdapter;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.listener.PlayerCallback;
import com.youku.meidian.util.DisplayUtils;

import java.util.ArrayList;

public final class MediaListAdapter extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {
    /**
     * Used for inflation and the header view, and read by the listeners for navigation and
     * sharing.
     */
    Context context;

    /**
     * The share listeners use its fragment manager.
     */
    Fragment fragment;

    private ArrayList<Media> items;

    private MediaDbManager mediaDao;

    /**
     * Picks the row layout and which views are bound in getView. It is also passed as a string
     * when video details are opened.
     */
    PageType space;

    /**
     * Called with the row's player view and position before play starts. It must be non-null
     * before any play tap, since MediaPlayToggleListener calls it without a check.
     */
    public PlayerCallback listener;

    /**
     * Vid of the media most recently liked or unliked; written by MediaAdmireClickListener.
     */
    String vid;

    /**
     * Fallback uid for sharing when a media has no user uid.
     */
    String uid;

    /**
     * Scratch state of the most recent like toggle, overwritten on each tap.
     */
    boolean admired;

    public MediaListAdapter(Context context, PageType space, Fragment fragment) {
        this.context = context;
        this.space = space;
        this.fragment = fragment;
        ManagerFactory.getInstance();
        this.mediaDao = ManagerFactory.getMediaManager();
    }

    /**
     * Writes the new count and state into the Media and persists it through the static saveMedia,
     * so a later rebind shows the same state as the immediate UI change.
     */
    static void saveAdmired(Media media, long totalAdmired, boolean isAdmired) {
        media.setTotal_admired(totalAdmired);
        media.setIs_admired(isAdmired);
        MediaDbManager.saveMedia(media);
    }

    /**
     * Looks up the author views and fills in the avatar and nickname. When there is no user, only
     * the view lookups happen.
     */
    private static void bindUserViews(MediaViewHolder holder, View view, Media media) {
        holder.userLayout = view.findViewById(R.id.top_layout);
        holder.avatar = (ImageView) view.findViewById(R.id.avatar_iv_media);
        holder.nickname = (TextView) view.findViewById(R.id.nick_name_tv_media);
        if (media.getUser() != null) {
            ImageLoader.getInstance().displayImage(media.getUser().getAvatar_small(), holder.avatar, ImageOptions.avatarOptions());
            holder.nickname.setText(media.getUser().getNickname(false));
        }

    }

    @Override
    public final long getHeaderId(int position) {
        // Every position shares header id 0, so the sticky list treats all rows as one section.
        return 0L;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header is a 0 by 0 text view with a translucent white background, so it takes no
        // visible space.
        TextView header = new TextView(this.context);
        header.setHeight(0);
        header.setWidth(0);
        header.setBackgroundColor(this.context.getResources().getColor(R.color.white_30));
        return header;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setItems(ArrayList<Media> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // size() is never negative, so this returns the list size, or 0 when no list is set.
        return this.items != null && this.items.size() >= 0?this.items.size():0;
    }

    @Override
    public final Object getItem(int position) {
        // Every position yields the boxed value 0, not the Media.
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final int getPositionForSection(int section) {
        // Section lookups all map to 0 and getSections returns null, which matches the single
        // header id.
        return 0;
    }

    @Override
    public final int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MediaViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            int layout;

            // Only a newly inflated view picks a layout. A recycled view keeps its layout and the
            // holder stored in its tag.
            switch (this.space) {
                case Dynamic:
                    layout = R.layout.item_media_dynamic;
                    break;
                case Recommend:
                    layout = R.layout.item_media_recommend;
                    break;
                case OtherSpace:
                case MySpace:
                    layout = R.layout.item_media_space;
                    break;
                // Only these four page types have a row layout; any other type gets layout id 0.
                default:
                    layout = 0;
            }
            view = inflater.inflate(layout, parent, false);
            holder = new MediaViewHolder();
            view.setTag(holder);
        } else {
            holder = (MediaViewHolder) view.getTag();
        }

        Media media = this.items.get(position);
        // Views are looked up on every call, recycled or not. An id missing from the current
        // layout leaves its field null.
        holder.playView = (MVPlayView) view.findViewById(R.id.mv);
        holder.location = (TextView) view.findViewById(R.id.location_tv);
        holder.locationIcon = (ImageView) view.findViewById(R.id.location_iv);
        holder.time = (TextView) view.findViewById(R.id.time_tv_media);
        holder.desc = (TextView) view.findViewById(R.id.video_content_tv);
        holder.admireCount = (TextView) view.findViewById(R.id.like_count_tv);
        holder.commentCount = (TextView) view.findViewById(R.id.comment_count_tv);
        holder.shareCount = (TextView) view.findViewById(R.id.shared_desc_tv);
        holder.admireIcon = (ImageView) view.findViewById(R.id.like_iv);
        holder.shareIcon = (ImageView) view.findViewById(R.id.shared_iv);
        holder.actionBar = (LinearLayout) view.findViewById(R.id.like_layout);
        // Only Recommend and Dynamic rows bind the author views. On other pages userLayout stays
        // null in a new holder, so no avatar listener is attached below.
        switch (this.space) {
            case Recommend:
                bindUserViews(holder, view, media);
                holder.recommendLayout = (RelativeLayout) view.findViewById(R.id.recommend_media_list_item);
                holder.recommendContainer = (RelativeLayout) view.findViewById(R.id.recommend_friend_list_item);
                holder.recommendAvatar = (ImageView) view.findViewById(R.id.avatar_iv);
                holder.cover1 = (ImageView) view.findViewById(R.id.video1_iv);
                holder.cover2 = (ImageView) view.findViewById(R.id.video2_iv);
                holder.cover3 = (ImageView) view.findViewById(R.id.video3_iv);
                holder.recommendNickname = (TextView) view.findViewById(R.id.nick_name_tv);
                holder.recommendTime = (TextView) view.findViewById(R.id.time_tv);
                holder.recommendRemark = (TextView) view.findViewById(R.id.desc_tv);
                // A media of type "1" hides the video block and shows the card: avatar, three
                // recommended covers, nickname and remark. Each one is set only when its value is
                // non-null.
                if (media.getType() != null && media.getType().equals("1")) {
                    holder.recommendLayout.setVisibility(View.GONE);
                    holder.recommendContainer.setVisibility(View.VISIBLE);
                    if (media != null && media.getUser() != null) {
                        if (media.getUser().getAvatar_small() != null) {
                            ImageLoader.getInstance().displayImage(media.getUser().getAvatar_small(), holder.recommendAvatar, ImageOptions.avatarOptions());
                        }

                        if (media.getUser().getRecommend_video_cover1() != null) {
                            ImageLoader.getInstance().displayImage(media.getUser().getRecommend_video_cover1(), holder.cover1, ImageOptions.coverOptions());
                        }

                        if (media.getUser().getRecommend_video_cover2() != null) {
                            ImageLoader.getInstance().displayImage(media.getUser().getRecommend_video_cover2(), holder.cover2, ImageOptions.coverOptions());
                        }

                        if (media.getUser().getRecommend_video_cover3() != null) {
                            ImageLoader.getInstance().displayImage(media.getUser().getRecommend_video_cover3(), holder.cover3, ImageOptions.coverOptions());
                        }

                        if (media.getUser().getNickname(false) != null) {
                            holder.recommendNickname.setText(media.getUser().getNickname(false));
                        }

                        if (media.getUser().getRecommend_remark() != null) {
                            holder.recommendRemark.setText(media.getUser().getRecommend_remark());
                        }
                    }

                    if (media != null && media.getCtime() != null) {
                        holder.recommendTime.setText(DisplayUtils.formatTime(media.getCtime()));
                    }
                } else {
                    // Any other type shows the video block and hides the card, which resets a
                    // recycled view that last showed a card.
                    holder.recommendContainer.setVisibility(View.GONE);
                    holder.recommendLayout.setVisibility(View.VISIBLE);
                }
                break;
            case Dynamic:
                bindUserViews(holder, view, media);
        }

        // New listeners are made on every bind, so each one captures this row's Media and position
        // rather than those the recycled view showed before.
        holder.playView.setOnClickListener(new MediaPlayToggleListener(this, holder, position));
        view.setOnClickListener(new MediaClickListener(this, media));
        holder.shareIcon.setOnClickListener(new MediaShareClickListener(this, media));
        holder.shareCount.setOnClickListener(new MediaShareButtonClickListener(this, media));
        holder.commentCount.setOnClickListener(new MediaPlayClickListener(this, media));
        holder.actionBar.setOnClickListener(new MediaAdmireClickListener(this, media, holder));
        if (holder.userLayout != null) {
            holder.userLayout.setOnClickListener(new MediaAvatarClickListener(this, media));
        }

        // recommendContainer is only non-null for views bound on the Recommend page.
        if (holder.recommendContainer != null) {
            holder.recommendContainer.setOnClickListener(new MediaNameClickListener(this, media));
        }

        if (media != null) {
            holder.playView.setMediaBean(media);
            holder.playView.setTag(media.getVid());
            // Null or non-positive counts show as 0. For example, null or -1 shows "0", while 5
            // shows "5".
            holder.commentCount.setText(media.getTotal_commented() != null && media.getTotal_commented().longValue() > 0L?"" + media.getTotal_commented():"0");
            holder.admireCount.setText(media.getTotal_admired() != null && media.getTotal_admired().longValue() > 0L?"" + media.getTotal_admired():"0");
            // A description that is blank after trimming hides the text view entirely.
            if (media.getDesc() != null && !TextUtils.isEmpty(media.getDesc().trim())) {
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText(media.getDesc());
            } else {
                holder.desc.setVisibility(View.GONE);
            }

            if (media.getLocation() != null) {
                holder.location.setText(media.getLocation());
            }

            // For example, a location of only spaces is set by the check above, then cleared here
            // and the icon is hidden. A real place name keeps the icon visible.
            if (media.getLocation() != null && !TextUtils.isEmpty(media.getLocation().trim())) {
                holder.locationIcon.setVisibility(View.VISIBLE);
                holder.location.setText(media.getLocation());
            } else {
                holder.locationIcon.setVisibility(View.GONE);
                holder.location.setText("");
            }

            if (media.getCtime() != null) {
                holder.time.setText(DisplayUtils.formatTime(media.getCtime()));
            }

            // A null is_admired shows the not-liked icon.
            if (media != null && media.getIs_admired() != null && media.getIs_admired()) {
                holder.admireIcon.setImageResource(R.drawable.like_down);
            } else {
                holder.admireIcon.setImageResource(R.drawable.like_up);
            }
        }

        return view;
    }
}
