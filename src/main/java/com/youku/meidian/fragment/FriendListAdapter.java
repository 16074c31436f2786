/*
 * Backs a sticky-header list by reading the fragment's friendItems list on every call, so changes
 * to that list show on the next refresh. Each item's type picks one of three row layouts and,
 * through fragment.sections, the header it falls under. Type 0 rows get an invite button that
 * starts InviteClickListener, type 2 rows get a cancel control that starts
 * ItemActionClickListener, and type 1 rows only show data. Header views are remembered per section
 * index, so clickFirstHeader can click the section 0 header.
 */
package com.youku.meidian.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.customUi.RotatableImageView;
import com.youku.meidian.customUi.stickylistheaders.StickyHeaderAdapter;

final class FriendListAdapter extends BaseAdapter implements StickyHeaderAdapter {
    // Last header view built for each section type
    private View[] headerViews = new View[3];
    final FindFriendFragment fragment;

    FriendListAdapter(FindFriendFragment paramFindFriendFragment) {
        fragment = paramFindFriendFragment;
    }

    @Override
    public final int getCount() {
        return fragment.friendItems.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return fragment.friendItems.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // The position serves as the id, so ids shift whenever items are added to or removed from
        // friendItems.
        return paramInt;
    }

    @Override
    public final long getHeaderId(int paramInt) {
        // Rows are grouped by the section's index, not by the type itself. Two types share one
        // header only if their SectionInfo entries hold the same index.
        return fragment.sections[((FriendItem) fragment.friendItems.get(paramInt)).type].index;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        FriendItem localFriendItem = (FriendItem) fragment.friendItems.get(paramInt);
        FriendViewHolder localFriendViewHolder;
        // Reuse the recycled view only if it was built for the same item type
        if (paramView != null && ((FriendViewHolder) paramView.getTag()).type == localFriendItem.type) {
            localFriendViewHolder = (FriendViewHolder) paramView.getTag();
        } else {
            localFriendViewHolder = new FriendViewHolder(fragment, (byte) 0);
            localFriendViewHolder.type = localFriendItem.type;
            if (localFriendItem.type == 0) {
                paramView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.find_friend_recommend_item, paramViewGroup, false);
                localFriendViewHolder.avatarView = (ImageView) paramView.findViewById(R.id.qq_friend_avatar);
                localFriendViewHolder.titleView = (TextView) paramView.findViewById(R.id.qq_friend_name);
                localFriendViewHolder.subtitleView = (TextView) paramView.findViewById(R.id.qq_friend_intro);
                localFriendViewHolder.actionView = paramView.findViewById(R.id.qq_invite_btn);
            } else if (localFriendItem.type == 2) {
                paramView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.find_friend_invited_item, paramViewGroup, false);
                localFriendViewHolder.subtitleView = (TextView) paramView.findViewById(R.id.qq_invited_label);
                localFriendViewHolder.actionView = paramView.findViewById(R.id.qq_invited_cancel);
            } else if (localFriendItem.type == 1) {
                paramView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.find_friend_added_item, paramViewGroup, false);
                localFriendViewHolder.avatarView = (ImageView) paramView.findViewById(R.id.qq_friend_avatar);
                localFriendViewHolder.titleView = (TextView) paramView.findViewById(R.id.qq_friend_name);
                localFriendViewHolder.subtitleView = (TextView) paramView.findViewById(R.id.qq_friend_intro);
            }
            paramView.setTag(localFriendViewHolder);
        }
        // Binding runs for both new and reused holders, so every field is reset from the current
        // item and no value from a recycled row remains.
        if (localFriendItem.type == 0) {
            ImageLoader.getInstance().displayImage(localFriendItem.avatarUrl, localFriendViewHolder.avatarView, ImageOptions.avatarOptions());
            localFriendViewHolder.titleView.setText(localFriendItem.title);
            localFriendViewHolder.subtitleView.setText(localFriendItem.subtitle);
            // A new listener is made on each bind and captures this item, so a recycled button
            // invites the user of the row now shown.
            localFriendViewHolder.actionView.setOnClickListener(new InviteClickListener(this, localFriendItem));
        } else if (localFriendItem.type == 2) {
            localFriendViewHolder.subtitleView.setText(localFriendItem.subtitle);
            localFriendViewHolder.actionView.setOnClickListener(new ItemActionClickListener(this, localFriendItem));
        } else if (localFriendItem.type == 1) {
            ImageLoader.getInstance().displayImage(localFriendItem.avatarUrl, localFriendViewHolder.avatarView, ImageOptions.avatarOptions());
            localFriendViewHolder.titleView.setText(localFriendItem.title);
            localFriendViewHolder.subtitleView.setText(localFriendItem.subtitle);
        }
        return paramView;
    }

    @Override
    public final View getHeaderView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ItemViewHolder localItemViewHolder;
        // There is only one header layout, so any recycled header can be reused through its
        // ItemViewHolder tag without a type check.
        if (paramView == null) {
            localItemViewHolder = new ItemViewHolder(fragment, (byte) 0);
            paramView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.find_friend_section, paramViewGroup, false);
            localItemViewHolder.countView = (TextView) paramView.findViewById(R.id.qq_friend_count);
            localItemViewHolder.labelView = ((TextView) paramView.findViewById(R.id.qq_friend_label));
            localItemViewHolder.avatarView = ((RotatableImageView) paramView.findViewById(R.id.qq_friend_add));
            paramView.setTag(localItemViewHolder);
        } else {
            localItemViewHolder = (ItemViewHolder) paramView.getTag();
        }
        SectionInfo localSectionInfo = fragment.sections[((FriendItem) fragment.friendItems.get(paramInt)).type];
        localItemViewHolder.countView.setTextColor(fragment.getActivity().getResources().getColor(R.color.text_gray));
        // The header is made visible first so that a recycled header hidden for an empty section
        // shows again. A section with count 0 ends up GONE.
        paramView.setVisibility(View.VISIBLE);
        if (localSectionInfo.count <= 0) {
            paramView.setVisibility(View.GONE);
        }
        // The index picks the label: 0 uses label_3, 1 uses label_1 and 2 uses label_2. The count
        // gets a trailing space, so 5 shows as "5 ".
        switch (localSectionInfo.index) {
            case 0:
                localItemViewHolder.countView.setText(localSectionInfo.count + " ");
                localItemViewHolder.labelView.setText(fragment.getActivity().getResources().getString(R.string.add_friend_label_3));
                break;
            case 1:
                localItemViewHolder.countView.setText(localSectionInfo.count + " ");
                localItemViewHolder.labelView.setText(fragment.getActivity().getResources().getString(R.string.add_friend_label_1));
                break;
            case 2:
                localItemViewHolder.countView.setText(localSectionInfo.count + " ");
                localItemViewHolder.labelView.setText(fragment.getActivity().getResources().getString(R.string.add_friend_label_2));
                break;
        }

        // This keeps the view most recently bound for this index. Because headers are recycled,
        // the view stored here may later be rebound for another section.
        headerViews[localSectionInfo.index] = paramView;
        return paramView;
    }

    /**
     * Does nothing until getHeaderView has bound a header for section 0.
     */
    public final void clickFirstHeader() {
        if (headerViews[0] != null)
            headerViews[0].performClick();
    }
}
