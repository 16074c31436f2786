/*
 * Binds a list of Comment objects to item_comment rows in a sticky-header list, showing each
 * commenter's avatar and nickname, the comment text and its formatted time. The caller sets the
 * list with setComments and must refresh the list itself, since the setter does not notify
 * observers. Every row shares header id 0, so one blank TextView header stands over all rows, and
 * the section methods report a single empty section. Avatar and nickname taps go to listeners that
 * read the context back from this adapter.
 */
package com.youku.meidian.material;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.customUi.stickylistheaders.StickyHeaderAdapter;
import com.youku.meidian.greendao.Comment;
import com.youku.meidian.util.DisplayUtils;

import java.util.ArrayList;

/**
 * 评论适配器
 */
public final class CommentAdapter extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {
    // Input
    final Context context;

    /**
     * Held by reference, not copied; a null or empty list gives a count of zero.
     */
    private ArrayList<Comment> comments;

    /**
     * Initializes the adapter
     *
     * @param context The context
     */
    public CommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final long getHeaderId(int paramInt) {
        // Every row returns the same id, so the sticky list treats all comments as one section.
        return 0L;
    }

    @Override
    public final View getHeaderView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        return new TextView(context);
    }

    /**
     * 设置数据
     *
     * @param c 数据
     */
    public final void setComments(ArrayList<Comment> c) {
        comments = c;
    }

    @Override
    public final int getCount() {
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getPositionForSection(int params0) {
        return 0;
    }

    @Override
    public final int getSectionForPosition(int params0) {
        return 0;
    }

    @Override
    public final Object[] getSections() {
        return new Object[0];
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the layout root's
            // parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            holder = new CommentViewHolder(this);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Only called for positions below getCount, so comments is non-null here.
        Comment comment = comments.get(position);

        // The child views are looked up again on each bind, so the holder always matches the
        // current convertView, even a recycled one.
        holder.avatar = (ImageView) convertView.findViewById(R.id.item_comment_info_avatar);
        holder.nickname = (TextView) convertView.findViewById(R.id.item_comment_info_nickname);
        holder.content = (TextView) convertView.findViewById(R.id.item_comment_info_content);
        holder.time = (TextView) convertView.findViewById(R.id.item_comment_info_time);

        // 处理评论者的昵称、头像
        if (comment.getUser() != null) {
            ImageLoader.getInstance().displayImage(comment.getUser().getAvatar_small(), holder.avatar, ImageOptions.commentAvatarOptions());
            holder.nickname.setText(comment.getUser().getNickname(false));
        }
        // 如果有@我的人
        if (comment.getToUser() != null && comment.getToUser().getNickname(false) != null) {
            // A reply reads as the reply_comment label, the target's nickname and then the
            // content, built by setUserName.
            setUserName(holder.content, comment.getToUser().getNickname(false), comment.getContent());
        } else {// 如果没有@我的人
            holder.content.setText(comment.getContent());
        }
        // 处理评论时间
        if (comment.getTime() != null) {
            holder.time.setText(DisplayUtils.formatTime(comment.getTime()));
        }
        // 点击头像事件
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));
        // 点击名字监听
        holder.nickname.setOnClickListener(new CommentNicknameClickListener(this, comment));
        return convertView;
    }

    /**
     * 设置具体内容格式
     */
    private void setUserName(TextView view, String atMeName, String commingMessage) {
        // Each part is wrapped in a font tag and the user text goes through TextUtils.htmlEncode,
        // so markup inside a nickname or message is shown literally instead of being parsed by
        // Html.fromHtml. String.valueOf turns a null message into the text null rather than
        // throwing. For name Ann and message hi the line reads as the reply label, then Ann, then
        // : hi.
        String a = "<font color=\"#4a3b4e\">" + context.getResources().getString(R.string.reply_comment) + "</font>";
        String userName = "<font color=\"#a05fab\"> " + TextUtils.htmlEncode(atMeName) + " </font>";
        String s = "<font color=\"#4a3b4e\">: " + TextUtils.htmlEncode(String.valueOf(commingMessage)) + "</font>";
        view.setText(Html.fromHtml(a + userName + s));
    }

}
