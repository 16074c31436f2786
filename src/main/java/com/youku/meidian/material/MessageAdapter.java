/*
 * Binds Message objects to item_message rows, choosing by message type which of the media icon,
 * arrow icon and follow button is visible and how the name and content lines read. getView first
 * fills the shared parts (name, time, avatar), then a switch on the type overwrites the name line
 * for some types and sets the content text, and finally attaches four click listeners that carry
 * the message, the type and, for the follow button, the row holder. The managers come from
 * ManagerFactory at construction; the contact manager resolves a phone contact's name for type 5.
 */
package com.youku.meidian.material;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ContactManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.MessageDbManager;
import com.youku.meidian.greendao.Contact;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ViewUtils;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter {

    Context context;

    /**
     * Held by reference; setMessages does not notify observers, so the caller must refresh the
     * list after setting it.
     */
    private ArrayList<Message> messages;
    private AccountManager accountManager;
    private MessageDbManager friendManager;
    private ContactManager mContactManager;

    /**
     * Initializes the adapter
     *
     * @param context The context
     */
    public MessageAdapter(Context context) {
        this.context = context;
        // Fetched once per adapter from ManagerFactory.getInstance(); mContactManager serves the
        // type 5 contact lookup.
        accountManager = ManagerFactory.getInstance().getAccountManager();
        friendManager = ManagerFactory.getInstance().getMessageManager();
        mContactManager = ManagerFactory.getInstance().getContactManager();
    }

    public final void setMessages(ArrayList<Message> list) {
        this.messages = list;
    }

    @Override
    public final int getCount() {
        return messages != null && messages.size() >= 0 ? messages.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder = new MessageViewHolder(this);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Positions are below getCount, so messages is non-null here; the type read once is also
        // handed to MessageDetailClickListener.
        Message message = messages.get(position);
        int type = message.getType();

        // Child views are looked up on each bind, keeping the holder in step with a recycled
        // convertView.
        holder.layout = (RelativeLayout) convertView.findViewById(R.id.messages_item);
        holder.avatar = (ImageView) convertView.findViewById(R.id.messages_item_avatar);
        holder.nameText = (TextView) convertView.findViewById(R.id.messages_item_name_text);
        holder.contentText = (TextView) convertView.findViewById(R.id.messages_item_content_text);
        holder.timeText = (TextView) convertView.findViewById(R.id.messages_item_time_text);
        holder.arrowIcon = (ImageView) convertView.findViewById(R.id.messages_item_arrow_icon);
        holder.mediaIcon = (ImageView) convertView.findViewById(R.id.messages_item_media_icon);
        holder.actionButton = (Button) convertView.findViewById(R.id.messages_item_action_button);

        if (message.getUser() != null) {
            // A null nickname becomes an empty string; with no user at all the name line keeps the
            // text it already had.
            holder.nameText.setText(message.getUser().getNickname(false) == null ? "" : message.getUser().getNickname(false));
        }

        if (message != null && message.getTime() != null) {
            holder.timeText.setText(DisplayUtils.formatTime(String.valueOf(message.getTime())));
        }

        if (message != null && message.getUser() != null && message.getUser().getAvatar_small() != null) {
            ImageLoader.getInstance().displayImage(message.getUser().getAvatar_small(), holder.avatar, ImageOptions.avatarOptions());
        }
        StringBuffer contactNameBuffer;
        Contact contact;
        // Each listed type sets the visibility of all three of mediaIcon, arrowIcon and
        // actionButton, because a recycled row would otherwise keep the previous message's
        // visibility.
        switch (type) {

            case 0:
                ViewUtils.show(holder.mediaIcon);
                ViewUtils.hide(holder.arrowIcon);
                ViewUtils.hide(holder.actionButton);
                // Type 0 shows the media thumbnail with the fixed non_html_like_message text; the
                // name line keeps the plain nickname.
                holder.contentText.setText(ViewUtils.getString(context, R.string.non_html_like_message));
                if (message.getMedia() != null && message.getMedia().getIcon() != null) {
                    ImageLoader.getInstance().displayImage(message.getMedia().getIcon(), holder.mediaIcon, ImageOptions.mediaIconOptions());
                }
                break;
            case 1:
                ViewUtils.show(holder.mediaIcon);
                ViewUtils.hide(holder.arrowIcon);
                ViewUtils.hide(holder.actionButton);
                if (message.getUser() != null && message.getUser().getNickname(false) != null) {
                    // Replaces the plain nickname set above with the styled nickname: content
                    // line; if the content is null, setStyledText returns and the plain nickname
                    // stays.
                    setStyledText(holder.nameText, message.getUser().getNickname(false), message.getContent());
                }
                holder.contentText.setText(ViewUtils.getString(context, R.string.non_html_comment_message));
                if (message.getMedia() != null && message.getMedia().getIcon() != null) {
                    ImageLoader.getInstance().displayImage(message.getMedia().getIcon(), holder.mediaIcon, ImageOptions.mediaIconOptions());
                }

                break;
            case 2:
                ViewUtils.show(holder.mediaIcon);
                ViewUtils.hide(holder.arrowIcon);
                ViewUtils.hide(holder.actionButton);
                // Needs both nicknames and the content; if any of them is null the plain nickname
                // from above stays.
                if (message.getUser() != null && message.getUser().getNickname(false) != null && message.getToUser() != null && message.getToUser().getNickname(false) != null && message.getContent() != null) {
                    setUserName(holder.nameText, message.getUser().getNickname(false), message.getToUser().getNickname(false), message.getContent());
                }
                holder.contentText.setText(ViewUtils.getString(context, R.string.non_html_comment_message));
                if (message.getMedia() != null && message.getMedia().getIcon() != null) {
                    ImageLoader.getInstance().displayImage(message.getMedia().getIcon(), holder.mediaIcon, ImageOptions.mediaIconOptions());
                }
                break;

            case 3:
                ViewUtils.show(holder.actionButton);
                ViewUtils.hide(holder.mediaIcon);
                ViewUtils.hide(holder.arrowIcon);
                // Shows the bi_followed label only when is_friend is exactly 2; null or any other
                // value shows follow. AddFriendCallback sets it to 2 after a successful
                // follow-back.
                holder.actionButton.setText((message.getIs_friend() != null && message.getIs_friend() == 2) ? R.string.bi_followed : R.string.follow);
                if (message.getUser() != null && message.getUser().getNickname(false) != null) {
                    setStyledText(holder.nameText, message.getUser().getNickname(false), message.getContent());
                }
                holder.contentText.setText(ViewUtils.getString(context, R.string.message_following));
                break;

            case 4:
                // Type 4 shows only the arrow icon and the fixed message_push text.
                ViewUtils.show(holder.arrowIcon);
                ViewUtils.hide(holder.mediaIcon);
                ViewUtils.hide(holder.actionButton);
                holder.contentText.setText(ViewUtils.getString(context, R.string.message_push));
                break;

            case 5:
                ViewUtils.hide(holder.arrowIcon);
                ViewUtils.hide(holder.mediaIcon);
                ViewUtils.hide(holder.actionButton);
                holder.contentText.setText(ViewUtils.getString(context, R.string.connect_contact_message));

                // Looks up a local contact by the message's mobile value; the name line becomes
                // the sender's nickname followed by the contact's nickname in parentheses. For
                // sender Li and contact Wang it reads Li(Wang); with no contact it reads Li; with
                // neither it is empty.
                contact = mContactManager.findContactByMobile(message.getMobienc());
                String contactNickName = null;

                if (contact != null) {
                    contactNickName = contact.getNickname();
                }
                String remindName = message.getUser() != null ? message.getUser().getNickname(false) : null;
                contactNameBuffer = new StringBuffer();
                if (remindName != null && !TextUtils.isEmpty(remindName)) {
                    contactNameBuffer.append(remindName);
                }
                if (contactNickName != null && !TextUtils.isEmpty(contactNickName)) {
                    contactNameBuffer.append("(").append(contactNickName).append(")");
                }
                holder.nameText.setText(contactNameBuffer);
                break;

            case 7:
                ViewUtils.hide(holder.arrowIcon);
                ViewUtils.show(holder.mediaIcon);
                ViewUtils.hide(holder.actionButton);
                if (message.getMedia() != null && message.getMedia().getIcon() != null) {
                    ImageLoader.getInstance().displayImage(message.getMedia().getIcon(), holder.mediaIcon, ImageOptions.mediaIconOptions());
                }
                // Types 7 and 9 show the message content directly, with null shown as empty text.
                holder.contentText.setText((message.getContent() != null ? message.getContent() : ""));
                break;

            case 9:
                ViewUtils.hide(holder.arrowIcon);
                ViewUtils.hide(holder.mediaIcon);
                ViewUtils.hide(holder.actionButton);
                holder.contentText.setText((message.getContent() != null ? message.getContent() : ""));
                break;

            // Types not listed, such as 6 and 8, change no visibility or content text, so those
            // parts keep the recycled row's state.
            default:
                break;
        }

        // 用户头像点击事件
        holder.avatar.setOnClickListener(new MessageUserClickListener(this, message));
        // 用户名字点击事件
        holder.nameText.setOnClickListener(new MessageNameClickListener(this, message));
        // 用户关注点击事件
        holder.actionButton.setOnClickListener(new MessageAddFriendListener(this, message, holder));
        // 用户内容点击事件
        holder.contentText.setOnClickListener(new MessageDetailClickListener(this, type, message));
        return convertView;
    }

    /**
     * Returns without touching the view if any argument is null. Builds the nickname and content
     * as font-tagged HTML with both parts htmlEncoded, so a nickname like <b>x</b> shows its
     * brackets instead of turning bold; Ann and hi read as Ann : hi.
     */
    private static void setStyledText(TextView view, String user, String content) {
        if (view == null)
            return;
        if (user == null)
            return;
        if (content == null)
            return;

        String strUserName = "<font color=\"#ffffff\"> " + TextUtils.htmlEncode(user) + " </font>";
        String strContent = "<font color=\"#78657d\">: " + TextUtils.htmlEncode(content) + "</font>";
        view.setText(Html.fromHtml(strUserName + strContent));
    }

    /**
     * Renders the reply line byName :回复 remindName content, returning unchanged if any argument is
     * null. When remindName equals the signed-in account's nickname it is shown as 我 instead. For
     * byName Ann, remindName Bo and content hi the line reads Ann :回复 Bo hi; every user-supplied
     * part is htmlEncoded before Html.fromHtml parses the markup.
     */
    private void setUserName(TextView view, String byName, String remindName, String content) {
        if (view == null)
            return;
        if (remindName == null)
            return;
        if (byName == null)
            return;
        if (content == null)
            return;
        String userName = "";
        if (remindName.equals(AccountManager.getNickname())) {
            userName = "我";
        } else {
            userName = remindName;
        }

        String strByName = "<font color=\"#ffffff\"> " + TextUtils.htmlEncode(byName) + " </font>";
        String strReply = "<font color=\"#78657d\">:回复</font>";
        String strRemindName = "<font color=\"#ffffff\"> " + TextUtils.htmlEncode(userName) + " </font>";
        String strContent = "<font color=\"#78657d\">" + TextUtils.htmlEncode(content) + "</font>";
        view.setText(Html.fromHtml(strByName + strReply + strRemindName + strContent));
    }
}
