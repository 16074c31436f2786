/*
 * Shows the list of downloadable materials in a pull-to-refresh list. Cached JSON is shown first,
 * and then, when the network check passes, a MeidianApi request refreshes the list. showMaterials
 * moves the user's ordered materials and any being downloaded to the top before the adapter
 * receives them. listView and headerView are not assigned here, so they must be set before
 * initView runs. onPause detaches listeners from all material and music downloaders, and the
 * static isResumed flag is true from onResume until onStop.
 */
package com.youku.meidian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.youku.meidian.R;
import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.config.CacheKeys;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.CacheManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.download.MaterialDownloader;
import com.youku.meidian.download.MaterialParser;
import com.youku.meidian.download.MusicDownloader;
import com.youku.meidian.greendao.Cache;
import com.youku.meidian.greendao.effect.Orders;
import com.youku.meidian.material.MaterialListAdapter;
import com.youku.meidian.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialManagerActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance. It is cleared in onStop, not onPause.
     */
    public static boolean isResumed = false;

    protected View headerView;
    protected ImageView doneButton, backButton;
    protected PullAndLoadListView listView;

    private MaterialListAdapter adapter;
    private CacheManager cacheManager;
    private Bitmap background;
    ArrayList<MaterialManagerBean> materials;
    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MaterialRefreshListener(
            this);

    // Requests the material list from the server.
    static void requestMaterials(MaterialManagerActivity activity) {
        MeidianApi.getClient().getMaterialManager(new MaterialRequestListener(activity));
    }

    /**
     * The back button, close button and system back all finish with RESULT_OK.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();

    }

    /**
     * A null list is ignored entirely, and the refresh indicator keeps running. An empty list
     * skips reordering but still reaches the adapter. The list is reordered in place. Each ordered
     * id, taken in the order of orders, moves its first match to index 0, so later orders end up
     * in front. For example, [A,B,C] with orders C then B becomes [C,A,B] and then [B,C,A]. The
     * download pass runs next, so downloading items come before ordered ones.
     */
    protected void showMaterials(ArrayList<MaterialManagerBean> items) {
        if (items != null) {
            if (items.size() > 0) {
                ManagerFactory.getInstance();
                List<Orders> orders = ManagerFactory.getMaterialManager().getUserMaterialOrders(
                        AccountManager.getUserId());

                // ordered materials go to the front
                for (Orders o : orders) {
                    // The break after a match stops the loop right after the remove and insert, so
                    // each order moves at most one item.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getId() == o.getMaterial_id()) {
                            MaterialManagerBean bean = items.remove(i);
                            items.add(0, bean);
                            break;
                        }
                    }
                }

                // materials being downloaded go to the front
                List<DownloadListener> ls = Arrays.asList(DownloadManager.getInstance().getMaterialCallbacks());
                for (DownloadListener listener : ls) {
                    if (listener instanceof MaterialDownloader) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getId() == ((MaterialDownloader) listener)
                                    .getMaterial().getId()) {
                                items.add(0, items.remove(i));
                                break;
                            }
                        }
                    }
                }

            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    /**
     * Loads the header bitmap from the "bg" extra, wires the adapter, empty view, refresh listener
     * and recycler listener, with no load-more listener, then applies the background and starts a
     * refresh.
     */
    protected final void initView() {

        ManagerFactory.getInstance();
        cacheManager = ManagerFactory.getCacheManager();

        background = getIntent().getParcelableExtra("bg");

        adapter = new MaterialListAdapter(this);
        materials = new ArrayList<MaterialManagerBean>();

        listView.setEmptyView(LayoutInflater.from(this).inflate(
                R.layout.view_material_empty_layout, null));
        listView.setLoadMoreOffset(3);
        listView.setOnRefreshListener(refreshListener);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(null);
        ListView view = (ListView) listView.getRefreshableView();
        view.setRecyclerListener(new MaterialRecycleListener(this));

        applyBackground();

        refreshData();
    }

    /**
     * Cached items come first so the list has content while the server request runs.
     */
    protected void refreshData() {
        loadCachedMaterials();
        loadRemoteMaterials();
    }

    protected void loadRemoteMaterials() {
        // Without network the refresh spinner is simply ended. Otherwise MaterialLoadThread is
        // posted with 0 delay, so it runs on the UI thread after the current work.
        if (!MaterialParser.checkNetwork()) {
            stopRefresh();
        } else {
            listView.postDelayed(new MaterialLoadThread(this), 0);
        }
    }

    protected void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.splash_enter, R.anim.splash_exit);
    }

    protected void loadCachedMaterials() {
        // With no cache entry or no JSON string, nothing is shown from the cache.
        Cache cache = CacheManager.findCache(CacheKeys.getMaterialManagerKey());
        if (cache != null && cache.getJson_cache_string() != null) {
            ArrayList<MaterialManagerBean> items = JsonUtils
                    .parseMaterialManagers(cache.getJson_cache_string());
            showMaterials(items);
        }
    }

    protected void applyBackground() {
        // With no "bg" bitmap the header keeps its layout background.
        if (background != null) {
            headerView.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    background));
        }
    }

    protected final void onBackClicked() {
        finishWithResult();
    }

    protected final void onCloseClicked() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setBusRegistered(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Detaches the listener of every material and music downloader while the screen is paused.
        List<DownloadListener> ls = Arrays.asList(DownloadManager.getInstance().getMaterialCallbacks());
        for (DownloadListener listener : ls) {
            if (listener instanceof MaterialDownloader) {
                ((MaterialDownloader) listener).setListener(null);
            }
        }
        DownloadListener[] queued = DownloadManager.getInstance().getMusicCallbacks();
        for (DownloadListener listener : queued) {
            if (listener instanceof MusicDownloader) {
                ((MusicDownloader) listener).setListener(null);
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }
}
