/*
 * Runs a user search screen: pressing the keyboard action key in the search box sends a first-page
 * search for the typed text, and the results list opens a user's space when a row is tapped.
 * onCreate wires the input box, clear button, list header and list, then starts a user loader on a
 * new thread. The text watcher, load-more listener, result listener and adapter each receive this
 * activity and work through its shared fields (users, keyword, pageIndex, account). onEditorAction
 * reads the access token from account, so that field has to hold a value before a search is sent.
 */
package com.youku.meidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.User;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchActivity extends BaseActivity implements View.OnClickListener,
		OnItemClickListener, OnEditorActionListener {

	private static final String TAG = FriendSearchActivity.class.getSimpleName();

	// EditText类，搜索输入框
	private EditText searchInput;
	// 清除文字按钮
	ImageView clearButton;

	// 空布局
	ViewGroup emptyView;
	View loadingView;

	// 搜索结果列表
	PullAndLoadListView listView;

	// 列表头部
	View headerView;
	/**
	 * Supplies the access_token sent with every search request.
	 */
	Account account;

	// 搜索结果的适配器
	BaseAdapter adapter;
	// 搜索结果
	List<User> users;

	// 搜索的关键字及页数
	String keyword;
	/**
	 * Reset to 1 by each new search from the input box.
	 */
	int pageIndex;
	int totalCount;

	int pageCount;

	// 用于切换软键盘的类
	private InputMethodManager inputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_search);
		users = new ArrayList<User>();
		searchInput = (EditText) findViewById(R.id.friend_search_edittext);
		clearButton = (ImageView) findViewById(R.id.friend_search_clear_button);
		listView = (PullAndLoadListView) findViewById(R.id.lv_friend_search_list_view);
		((ListView) listView.getRefreshableView())
				.setSelector(R.color.transparent);
		emptyView = (ViewGroup) findViewById(R.id.friend_search_empty_view);
		loadingView = findViewById(R.id.loading_view);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		searchInput.setOnEditorActionListener(this);
		searchInput.addTextChangedListener(new FriendSearchTextWatcher(this));
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		adapter = new FriendSearchAdapter(this);
		// The field starts null, so the header is built and added once per activity instance,
		// before setAdapter below, since ListView on older platform versions rejects headers added
		// after an adapter is set.
		if (headerView == null) {
			headerView = getLayoutInflater().inflate(
					R.layout.item_friend_local_refresh,
					(ViewGroup) listView.getRefreshableView(), false);
			((ListView) listView.getRefreshableView())
					.addHeaderView(headerView);
			headerView.setOnClickListener(this);
		}
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		((ListView) listView.getRefreshableView()).setDivider(null);
		// Pull-to-refresh is turned off; more results come only through the load-more listener set
		// below.
		listView.setMode(Mode.DISABLED);
		((ListView) listView.getRefreshableView())
				.setOnItemClickListener(this);
		((ListView) listView.getRefreshableView())
				.setDivider(getResources().getDrawable(R.drawable.item_divider));
		((ListView) listView.getRefreshableView())
				.setDividerHeight(DisplayUtils.dpToPx(1.0F));
		((ListView) listView.getRefreshableView())
				.setFooterDividersEnabled(false);
		((ListView) listView.getRefreshableView())
				.setHeaderDividersEnabled(false);
		// 设置列表加载更多
		listView.setOnLoadMoreListener(new FriendSearchLoadMoreListener(this));
		// The loader runs off the UI thread so onCreate returns without waiting on it.
		new Thread(new FriendSearchUserLoader(FriendSearchActivity.this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_search_clear_button:
			// 清空输入框，隐藏搜索结果和空布局，切换软键盘
			searchInput.setText("");
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.INVISIBLE);
			inputMethodManager.toggleSoftInput(0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus returns to the search box on every resume.
		searchInput.requestFocus();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// When offline only a tip is shown and no request is sent, but the keyboard is still
		// toggled below.
		if (!MDApplication.networkConnected) {
			ToastUtil.showTip(R.string.currently_not_connected_network);
		} else {
			// The loading view is shown before the keyword is checked, so it is visible even on
			// the path that closes the screen.
			loadingView.setVisibility(View.VISIBLE);
			this.keyword = searchInput.getText().toString();
			this.pageIndex = 1;
			// 输入内容不为空
			if (!keyword.equals("") && !keyword.trim().equals("")) {
				// 设置网络请求参数
				RequestParams params = new RequestParams();
				// Each request asks for 20 users per page.
				params.putString("access_token", this.account.getAccess_token());
				params.putString("search_word", this.keyword);
				params.putInt("page_item", 20);
				params.putInt("order", 3);
				MeidianApi.getClient().searchUsers(params,
						new FriendSearchResultListener(this));
			} else {
				// Blank or whitespace-only input, such as "   ", closes the screen instead of
				// searching.
				this.finish();
			}
		}
		// 切换软键盘
		inputMethodManager.toggleSoftInput(0, 0);
		// 返回true表示此回调函数已经处理按回车的情况
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Positions count the header row, and for the header getItemAtPosition yields the null
		// data it was added with, so this check keeps header taps from opening a space.
		if ((User) l.getItemAtPosition(position) != null) {
			bundle.putString("uid",
					((User) l.getItemAtPosition(position)).getUid());
			intent.putExtras(bundle);
			intent.setClass(this, OthersSpaceActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Holds one page of a search response: its page index, page size, total match count and the
	 * users on that page.
	 */
	class Result extends BaseBean {
		int page_index;
		int page_item;
		int total_count;
		List<User> items;

		private Result() {
		}
	}

}
