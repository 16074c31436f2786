/*
 * Handles the message-list reply: a valid response is parsed into Message rows with their media,
 * sender and recipient, written to the local database, and the fragment then reloads its list from
 * there. Whatever the outcome, the list's loading and refreshing indicators are stopped and
 * pending badge messages are cleared. The owner's loading flag chooses between replacing stored
 * messages (refresh) and adding to them (load more).
 */
package com.youku.meidian.fragment;

import android.text.TextUtils;

import com.youku.json.JsonMapper;
import com.youku.json.JsonParseException;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.data.user.MessageDbManager;
import com.youku.meidian.data.user.ToUserDbManager;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.greendao.ToUser;
import com.youku.meidian.greendao.User;
import com.youku.meidian.manager.MessageBadgeManager;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ResponseChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

final class MessageListCallback extends ResponseCallback {
    final MessageListFragment	owner;

    MessageListCallback(MessageListFragment fragment) {
        owner = fragment;
    }

    /**
     * Both the data and error callbacks only stop the list indicators; parsing happens in
     * onResponse.
     */
    @Override
    public void onData(String data) {
        owner.listView.onLoadComplete();
        owner.listView.onRefreshComplete();
    }

    @Override
    public void onError(Exception error) {
        owner.listView.onLoadComplete();
        owner.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(int statusCode, final String response) {
        // Invalid responses skip parsing but still reach the indicator and badge cleanup below.
        if (ResponseChecker.isValid(response)) {
            try {
                JsonMapper mapper = new JsonMapper();
                JSONObject result = new JSONObject(response);
                JSONArray array = result.getJSONArray("results");
                if (result.has("complete")) {
                    // A false value lets MessageLoadMoreListener request another page; without the
                    // key the previous value stays.
                    owner.loadComplete = result.getBoolean("complete");
                }

                int length = array.length();
                // This list is replaced again by refreshList after the loop, which reads from the
                // database.
                owner.messages = new ArrayList<Message>();

                // clean it when it's not load more
                if (!owner.loading) {
                    MessageDbManager.deleteAllMessages();
                }

                for (int i = 0; i < length; i++) {
                    JSONObject messageObject = array.getJSONObject(i);

                    // Overwritten on every element, so after the loop it holds the last element's
                    // id: with ids 30, 29, 28 it ends at 28, which the next load-more sends as
                    // before. An empty array leaves it unchanged.
                    owner.lastMessageId = messageObject.getInt("id");
                    Message message = new com.youku.meidian.greendao.Message();
                    int type = messageObject.getInt("type");
                    message.setType(type);
                    if (messageObject.has("is_friend")) {
                        message.setIs_friend(messageObject.getInt("is_friend"));
                    }
                    if (messageObject.has("id")) {
                        message.setMessage_id(messageObject.getString("id"));
                    }
                    if (messageObject.has("mobienc")) {
                        message.setMobienc(messageObject.getString("mobienc"));
                    }

                    JSONObject object = messageObject.getJSONObject("content");
                    message.setContent(object.getString("msg"));
                    message.setTime(object.getInt("time"));

                    Media media = null;
                    if (object.has("video")
                            && !TextUtils.isEmpty(object.getString("video"))) {
                        media = mapper.fromJson(object.getString("video"),
                                Media.class);
                        // Each nested entity gets a locally generated key, not a server id, before
                        // being stored.
                        media.setId(DisplayUtils.generateId());
                    }

                    User user = null;
                    if (object.has("from")
                            && !TextUtils.isEmpty(object.getString("from"))) {
                        user = mapper.fromJson(object.getString("from"), User.class);
                        user.setId(DisplayUtils.generateId());
                    }

                    ToUser toUser = null;
                    if (object.has("to")
                            && !TextUtils.isEmpty(object.getString("to"))) {
                        // A malformed recipient is only logged and the message is still saved
                        // without one, whereas a media or sender parse error ends the whole loop.
                        try {
                            toUser = mapper.fromJson(object.getString("to"),
                                    ToUser.class);
                            toUser.setId(DisplayUtils.generateId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (media != null) {
                        message.setMedia(media);
                        MediaDbManager.replaceMedia(media);
                    }
                    if (user != null) {
                        message.setUser(user);
                        UserRepository.saveOrReplaceUser(user);
                    }
                    if (toUser != null) {
                        message.setToUser(toUser);
                        ToUserDbManager.insertToUser(toUser);
                    }

                    MessageDbManager.saveMessageIfAbsent(message);
                }
                owner.refreshList();

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        owner.listView.onLoadComplete();
        owner.listView.onRefreshComplete();

        // Badge messages are cleared after each reply, valid or not, whenever the fragment has a
        // badge manager.
        if (owner.messageManager != null
                && MessageBadgeManager.getMessageCount() > 0) {
            MessageBadgeManager.clearMessageList();
        }

    }
}
