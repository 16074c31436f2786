/*
 * Shows the signed-in user's messages in a pull-to-refresh list backed by the local message table.
 * Replies to loadMessages go to MessageListCallback, which stores them and calls refreshList to
 * reload the adapter from the database; pull-to-refresh, load-more, the message-menu event and
 * onActivityCreated all start such requests. The package-visible fields are the state these helper
 * classes share, chiefly loading, loadComplete, lastMessageId and messages.
 */
package com.youku.meidian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.data.user.MessageDbManager;
import com.youku.meidian.data.user.ToUserDbManager;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.event.ClickEvent;
import com.youku.meidian.event.MessageMenuOpenedEvent;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.manager.MessageBadgeManager;
import com.youku.meidian.manager.PushMessageHandler;
import com.youku.meidian.material.MessageAdapter;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

import java.util.ArrayList;

public final class MessageListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    private UserRepository		 userDao;
    private MessageDbManager	 messageDao;
    private ToUserDbManager		 toUserDao;
    private MediaDbManager		 mediaDao;

    /**
     * Only checked for null by the callback and DelayedRefreshThread before the static badge count
     * is used.
     */
    MessageBadgeManager			 messageManager;

    private MessageAdapter		 adapter;
    PullAndLoadListView			 listView;
    ListView					 listViewContent;
    /**
     * Id of the last message in the latest reply; MessageLoadMoreListener sends it as the before
     * parameter.
     */
    int							 lastMessageId;
    String						 lastMessageIdText;
    /**
     * Page size sent as count on every request.
     */
    String						 pageCount	= "10";

    /**
     * loadComplete is overwritten from the response's "complete" key. While loading is true,
     * MessageListCallback keeps the stored messages instead of deleting them.
     */
    boolean						 loadComplete	= true;
    /**
     * Set true only by MessageLoadMoreListener; the refresh paths reset it to false before
     * requesting the first page.
     */
    boolean						 loading	= false;

    ArrayList<Message>			 messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_content, container,
                false);

        messageManager = MessageBadgeManager.getInstance(getActivity());

        listView = (PullAndLoadListView) view.findViewById(R.id.listview);

        View emptyView = inflater.inflate(R.layout.message_empty_list,
                container, false);

        listView.setEmptyView(emptyView);
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setLoadMoreOffset(3);
        listView.setAutoVideoPlay(true);
        listViewContent = (ListView) listView.getRefreshableView();
        listViewContent.setOnItemClickListener(this);

        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setOnLoadMoreListener(new MessageLoadMoreListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The onEvent methods below only receive ClickEvent and MessageMenuOpenedEvent after this
        // registration.
        enableEventBus();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        messageDao = ManagerFactory.getInstance().getMessageManager();
        toUserDao = ManagerFactory.getInstance().getToUserManager();
        mediaDao = ManagerFactory.getInstance().getMediaManager();
        userDao = ManagerFactory.getInstance().getUserManager();

        // The list is filled from the database first, so stored messages show while the network
        // request is pending.
        if (AccountManager.hasAccount()) {
            refreshList();

            if (MDApplication.networkConnected && listView != null) {
                listView.setRefreshing(true);
                loadMessages(buildRequestParams());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position,
            long id) {
        // the first row of the list is the pull-to-refresh header
        position = position - 1;
        if (position < 0)
            return;

        // Positions past the last message are ignored.
        if (messages != null && position >= messages.size()) {
            return;
        }
        final Message message = messages.get(position);
        if (message == null)
            return;

        int type = message.getType();

        // Types 0, 1, 2 and 7 open the video page for the message's media, passing the media cover
        // as the title and an empty uid when there is no sender; types 3, 4 and 5 open the
        // sender's profile, but only when online. Other types do nothing.
        switch (type) {
        case 0:
        case 2:
        case 1:
        case 7:
            if (message.getMedia() != null) {
                final String uid = message.getUser() != null ? message.getUser().getUid() : "";
                final String vid = message.getMedia().getVid();
                final String title = message.getMedia().getCover();

                NavigationUtils.openVideoInfo(getActivity(), uid, vid, title, "", 0);
            }
            break;
        case 3:
        case 4:
        case 5:
            if (message.getUser() != null) {
                if (!MDApplication.networkConnected) {
                    ToastUtil.showTip(R.string.common_network_error);
                    return;
                }
                NavigationUtils.openOthersSpace(getActivity(), message.getUser().getUid());
            }
            break;
        default:
            break;
        }
    }

    /**
     * Used for first-page requests: only count is sent, with no before cursor.
     */
    RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        params.putString("count", pageCount);
        return params;
    }

    /**
     * Posted by SettingsFragment.clearLocalData after local data is wiped; empties the shown list
     * and cancels push notifications. Before the first refreshList, messages is null and nothing
     * happens.
     */
    public void onEvent(ClickEvent event) {
        if (messages != null) {
            messages.clear();
            adapter.notifyDataSetChanged();
            PushMessageHandler.getInstance(getActivity());
            PushMessageHandler.cancelAll();
        }
    }

    public void onEvent(MessageMenuOpenedEvent event) {
        // Delays the refresh by 500 ms; the Runnable runs on the looper of the thread that handled
        // the event.
        new Handler().postDelayed(new DelayedRefreshThread(this), 500);
    }

    final void refreshList() {
        // Reloads from the database rather than the last reply, so the list shows every stored
        // page; the cast requires getAllMessages to return an ArrayList.
        messages = (ArrayList<Message>) MessageDbManager.getAllMessages();
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    void loadMessages(RequestParams params) {
        // Each call creates a new callback bound to this fragment.
        MeidianApi.getClient().getMessages(params, new MessageListCallback(this));
    }
}
