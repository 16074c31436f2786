/*
 * Feeds the search result list from the activity's users list, which the search listeners replace
 * or extend before calling notifyDataSetChanged. Each row is bound through a
 * FriendSearchViewHolder cached in the view tag. Binding fills the avatar, nickname, age, zodiac,
 * gender icon and add-friend button.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.greendao.User;
import com.youku.meidian.config.ImageOptions;

final class FriendSearchAdapter extends BaseAdapter {
    @Override
    public final int getCount() {
        return activity.users.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.users
                .get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        User user = activity.users
                .get(i);
        FriendSearchViewHolder viewHolder;
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row view is first inflated.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(
                    R.layout.list_item_search_friend, viewgroup, false);
            // The byte argument only selects the package-visible constructor; its value is not
            // read.
            viewHolder = new FriendSearchViewHolder(activity, (byte) 0);
            viewHolder.avatarView = (ImageView) view
                    .findViewById(R.id.user_avatar);
            viewHolder.nicknameView = (TextView) view
                    .findViewById(R.id.user_name);
            viewHolder.ageView = (TextView) view.findViewById(R.id.user_age);
            viewHolder.zodiacView = (TextView) view
                    .findViewById(R.id.user_constellation);
            viewHolder.genderIcon = (ImageView) view
                    .findViewById(R.id.user_gender);
            viewHolder.addFriendButton = view
                    .findViewById(R.id.button_add_friend);
            viewHolder.actionView = view
                    .findViewById(R.id.button_add_action);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FriendSearchViewHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(user.getAvatar_small(),
                viewHolder.avatarView,
                ImageOptions.defaultOptions());
        viewHolder.nicknameView.setText(user.getNickname(true));
        // Ages of 0 or below show as 1, so a missing age never prints as 0 or a negative number.
        if (user.getAge() <= 0) {
            viewHolder.ageView.setText("1"
                    + activity.getResources().getString(R.string.years_old));
        } else {
            viewHolder.ageView.setText(user.getAge()
                    + activity.getResources().getString(R.string.years_old));
        }
        viewHolder.zodiacView.setText(user.getZodiac());
        // The add button shows only for users with is_friend 0 who are not the signed-in user. Its
        // listener is set anew whenever the button is shown, so a recycled row gets the current
        // user's listener.
        if ((user.getIs_friend() == 0)
                && (!user.getUid().equals(activity.account.getUid()))) {
            viewHolder.addFriendButton.setVisibility(View.VISIBLE);
            viewHolder.addFriendButton.setOnClickListener(new FriendAddClickListener(
                    this, user));
        } else {
            viewHolder.addFriendButton.setVisibility(View.GONE);
        }

        // Only gender "3" gets ui_gender_male; every other value gets ui_gender_female.
        if (user.getGender().equals("3")) {
            viewHolder.genderIcon.setImageResource(R.drawable.ui_gender_male);
        } else {
            viewHolder.genderIcon.setImageResource(R.drawable.ui_gender_female);
        }

        // One fixed uid has its action view hidden; every other user shows it.
        if (user.getUid().equals("MDUNA==")) {
            viewHolder.actionView.setVisibility(View.GONE);
        } else {
            viewHolder.actionView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    final FriendSearchActivity activity;

    FriendSearchAdapter(FriendSearchActivity friendsearchactivity) {
        this.activity = friendsearchactivity;
    }
}
