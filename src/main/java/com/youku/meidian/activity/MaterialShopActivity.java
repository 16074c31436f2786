/*
 * Lists material collections in a pull-to-refresh list that pages as it scrolls. initView needs
 * listView and headerView set before it runs. It builds the adapter, hooks the refresh and
 * load-more callbacks and applies the background bitmap from the intent. It then shows any cached
 * collection JSON before asking the network for fresh data. Paging keeps the id of the last shown
 * item in lastId, and fetchMaterials sends it to the API with a listener that also knows whether
 * the call is a refresh. The manager screen opens for a result, and the adapter is redrawn on
 * return and on resume.
 */
package com.youku.meidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.config.CacheKeys;
import com.youku.meidian.customUi.LoadMoreListener;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.data.user.CacheManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.download.MaterialDownloader;
import com.youku.meidian.download.MaterialParser;
import com.youku.meidian.download.MusicDownloader;
import com.youku.meidian.greendao.Cache;
import com.youku.meidian.material.MaterialCollectionAdapter;
import com.youku.meidian.util.JsonUtils;

import java.util.ArrayList;

/**
 * 素材商店
 */
public class MaterialShopActivity extends BaseActivity {

  private CacheManager dataManager;

  private MaterialCollectionAdapter adapter;

  private Bitmap background;

  protected PullAndLoadListView listView;

  protected ImageView backButton;

  protected View headerView;

  /**
   * 当前的数据列表
   */
  ArrayList<MaterialCollectionBean> materials;

  /**
   * 可用于翻页的最后一条数据ID
   */
  long lastId = 0;

  /**
   * Request code passed when the manager screen is opened.
   */
  private final int requestCode = 100;

  /**
   * 是否处于加载状态
   */
  boolean loading;

  /**
   * 列表刷新回调
   */
  private PullToRefreshBase.OnRefreshListener refreshListener = new MaterialShopRefreshListener(this);

  /**
   * 加载更多回调
   */
  private LoadMoreListener loadMoreListener = new MaterialShopActionListener(this);

  /**
   * Static, so every instance shares it; set true in onResume and false in onStop.
   */
  public static boolean resumed = false;

  /**
   * 加载更多：从当前列表的最后一条数据开始请求下一页
   */
  static void loadMore(MaterialShopActivity activity) {
    // Does nothing while loading is set or while the application flags the network as down.
    if (!activity.loading && MDApplication.networkConnected) {
      activity.listView.showLoadingFooter();
      activity.listView.startLoadMore();
      // The next page starts after the last shown item: with items of ids 12, 9 and 7, lastId
      // becomes 7, and a null or empty list starts again from 0.
      activity.lastId = activity.materials != null && !activity.materials.isEmpty()
          ? activity.materials.get(activity.materials.size() - 1).getId() : 0L;
      activity.fetchMaterials(false);
    }
  }

  final void fetchMaterials(boolean refresh) {
    // Sends the current lastId, so callers set it first; the reply goes to a listener built with
    // this activity and the refresh flag.
    MeidianApi.getClient().loadMaterialCollections(lastId, new MaterialShopListRequestListener(this,
        refresh));
  }

  protected final void initView() {
    ManagerFactory.getInstance();
    dataManager = ManagerFactory.getCacheManager();
    // Null when the caller passes no "bg" extra, and setHeaderBackground then leaves the header as
    // it is.
    background = getIntent().getParcelableExtra("bg");

    adapter = new MaterialCollectionAdapter(this);
    materials = new ArrayList<>();

    listView.setOnLoadMoreListener(loadMoreListener);
    listView.setLoadMoreOffset(3);
    listView.setOnRefreshListener(refreshListener);
    listView.setAdapter(adapter);
    ListView lv = listView.getRefreshableView();
    lv.setRecyclerListener(new MaterialShopRecycleListener(this));

    setHeaderBackground();
    // Runs last because it fills the adapter created above.
    loadCachedData();
  }

  /**
   * 加载缓存数据
   */
  protected void loadCachedData() {
    Cache data = CacheManager.findCache(CacheKeys.getMaterialCollectionKey());
    // Cached collections show first so the list is not empty while the request runs, and the
    // refresh follows whether or not a cache entry was found.
    if (data != null && data.getJson_cache_string() != null) {
      updateList(JsonUtils.parseMaterialCollections(data.getJson_cache_string()));
    }
    refreshData();
  }

  /**
   * 刷新数据
   */
  protected void refreshData() {
    // Without a network the list's loading indicators are ended at once rather than left waiting
    // for a reply.
    if (!MaterialParser.checkNetwork()) {
      stopRefreshing();
    } else {
      // A zero delay still queues the task on the view's message queue, so it runs after the
      // current pass.
      listView.postDelayed(new MaterialShopLoadThread(this), 0);
    }
  }

  /**
   * 停止刷新
   */
  protected void stopRefreshing() {
    listView.onLoadComplete();
    listView.onRefreshComplete();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.animarotatetosmallhalf, R.anim.animatorrotatetosmallhalf);
  }

  /**
   * 设置背景
   */
  protected void setHeaderBackground() {
    if (background != null) {
      // The Resources argument lets the drawable scale the bitmap for the screen's density.
      headerView.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
    }
  }

  protected final void openManager() {
    // Passes on the same background bitmap; the manager's result comes back to onActivityResult.
    startActivityForResult(
        MaterialManagerActivity_.intentBuilder(this).get().putExtra("bg", background),
        this.requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // RESULT_OK redraws the list, a result code of 101 also closes this screen, and every code
    // still reaches super.
    if (resultCode == Activity.RESULT_OK) {
      adapter.notifyDataSetChanged();
    } else if (resultCode == 101) {
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Bus registration is switched off before the parent onCreate runs.
    setBusRegistered(false);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // The listener of each material downloader and each music downloader is cleared while the
    // screen is paused.
    for (DownloadListener callback : DownloadManager.getInstance().getMaterialCallbacks()) {
      if (callback instanceof MaterialDownloader) {
        ((MaterialDownloader) callback).setListener(null);
      }
    }
    for (DownloadListener callback : DownloadManager.getInstance().getMusicCallbacks()) {
      if (callback instanceof MusicDownloader) {
        ((MusicDownloader) callback).setListener(null);
      }
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    resumed = true;
    // The list is redrawn each time the screen comes back to the front.
    adapter.notifyDataSetChanged();
    super.onResume();
  }


  @Override
  protected void onStop() {
    resumed = false;
    super.onStop();
  }

  /**
   * 更新列表
   * @param list 合辑素材集合
   */
  void updateList(ArrayList<MaterialCollectionBean> list) {
    // A null list is ignored and the shown items stay; any other list goes to the adapter and is
    // redrawn.
    if (list != null) {
      adapter.setItems(list);
      adapter.notifyDataSetChanged();
    }
  }
}
