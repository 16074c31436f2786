/*
 * Supplies the three sidebar tab rows from label and icon arrays indexed by position. getView
 * builds a TabViewHolder once per inflated row and keeps it as the view tag. It also caches the
 * container's original background so unselected rows can get it back. The row at selectedIndex
 * gets the selector background, pink text and its selected icon. Position 1 shows a new-friends
 * badge from MessageBadgeManager. While selectedIndex is not -1, setTabView must be called before
 * getView, because tabView is used there.
 */
package com.youku.meidian.material;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.manager.MessageBadgeManager;

public final class TabAdapter extends BaseAdapter {
    private TextView tabView;
    /**
     * getCount uses this array's length, so normalIcons and selectedIcons must have at least as
     * many entries.
     */
    public String[] labels;
    public int[] normalIcons = new int[] {R.drawable.home_up, R.drawable.friend_up, R.drawable.set_up};
    public int[] selectedIcons = new int[] {R.drawable.home_down, R.drawable.friend_down, R.drawable.set_down};
    private Context context;
    /**
     * Starts at 0, so the first tab is selected by default. A value of -1 matches no position, so
     * no row is highlighted.
     */
    public int selectedIndex;

    public TabAdapter(Context context) {
        this.context = context;
        Resources res = this.context.getResources();
        this.labels = new String[] {
                res.getString(R.string.tab_home),
                res.getString(R.string.title_friends),
                res.getString(R.string.tab_settings)
        };
    }

    public final void setTabView(TextView toolbar) {
        this.tabView = toolbar;
    }

    @Override
    public final int getCount() {
        return this.labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View reused1, ViewGroup parent) {
        View v;
        TabViewHolder holder;

        if (reused1 == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_sidebar_tab, parent, false);

            holder = new TabViewHolder(this);
            holder.container = (RelativeLayout)v.findViewById(R.id.wrap);
            // The original background is stored on the container under the R.id.wrap key and
            // restored for unselected rows.
            holder.container.setTag(R.id.wrap, holder.container.getBackground());
            holder.badge = (FrameLayout)v.findViewById(R.id.badge);
            holder.title = (TextView)v.findViewById(R.id.title);
            holder.count = (TextView)v.findViewById(R.id.count);
            holder.icon = (ImageView)v.findViewById(R.id.icon);

            v.setTag(holder);
        } else {
            v = reused1;
            holder = (TabViewHolder)reused1.getTag();
        }

        holder.title.setText(this.labels[position]);
        holder.icon.setImageResource(this.normalIcons[position]);
        if (selectedIndex != -1) {
            // This runs on every getView call while any tab is selected.
            tabView.setTextColor(context.getResources().getColor(R.color.white));
        }
        if (position == this.selectedIndex) {
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_menu_list_selector));
            holder.title.setTextColor(context.getResources().getColor(R.color.pink));
            holder.icon.setImageResource(this.selectedIcons[this.selectedIndex]);
        } else {
            holder.title.setTextColor(context.getResources().getColor(android.R.color.white));
            // Restores the background cached when the row was inflated, undoing the selector from
            // an earlier selection.
            holder.container.setBackgroundDrawable((Drawable)holder.container.getTag(R.id.wrap));
        }

        // Only the friends row at position 1 can show a badge. Every other row hides it, so
        // recycled views never keep a stale badge.
        if (position == 1) {
            MessageBadgeManager.getInstance(context);
            if (MessageBadgeManager.hasNewFriends()) {
                holder.badge.setVisibility(View.VISIBLE);
                MessageBadgeManager.getInstance(context);
                // The count is turned into text by string concatenation.
                holder.count.setText(MessageBadgeManager.getNewFriendCount() + "");
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        return v;
    }
}
