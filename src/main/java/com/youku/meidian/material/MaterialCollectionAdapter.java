/*
 * Backs a list of material collections and drives their downloads. getView binds each collection
 * to a new MaterialViewHolder and attaches a CollectionClickListener. When a tap finds missing
 * content, startCollectionDownload puts the button into a 0% downloading state and requests the
 * collection with a MaterialListCallback. That callback calls downloadMaterials on success and
 * showRequestFailed on failure. downloadMaterials queues missing archives and music through
 * DownloadManager, records items already on disk in the database, and gives all counts to one
 * shared CollectionDownloadCallback.
 */
package com.youku.meidian.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.customUi.holder.CollectionDownloadCallback;
import com.youku.meidian.customUi.holder.MaterialViewHolder;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.download.MaterialDownloader;
import com.youku.meidian.download.MaterialParser;
import com.youku.meidian.download.MusicDownloader;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.util.ViewUtils;

import java.util.ArrayList;

public final class MaterialCollectionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MaterialCollectionBean> items;
    private final boolean selectable;

    /**
     * Material database manager, also read directly by CollectionClickListener.
     */
    EffectDbManager dao;

    public MaterialCollectionAdapter(Context context) {
        selectable = false;
        this.context = context;
        // The returned instance is discarded; the call only precedes the static getMaterialManager
        // lookup.
        ManagerFactory.getInstance();
        dao = ManagerFactory.getMaterialManager();
    }

    void startCollectionDownload(MaterialCollectionBean bean, MaterialViewHolder holder) {
        // Nothing happens if bean or holder is null or checkNetwork reports no network.
        if (bean != null && holder != null && MaterialParser.checkNetwork()) {
            holder.actionButton.setNormalDrawable(R.drawable.music_downloading_bg);
            holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable.music_downloading_bg));
            // The button stays disabled until showRequestFailed, a non-200 response, or the
            // all-ready branch of downloadMaterials re-enables it.
            holder.actionButton.setEnabled(false);
            holder.actionButton.setText("0%");
            holder.actionButton.setCompleteDrawable(MaterialViewHolder.loadDrawable(R.drawable.music_downloading_bg));

            MeidianApi api = new MeidianApi();
            // Only a value of exactly 1 is sent as paid; every other value sends false.
            boolean paid = bean.getBuyed() == 1;
            api.downloadMaterial(String.valueOf(bean.getId()), paid, new MaterialListCallback(this, holder, bean));
        }
    }

    void downloadMaterials(ArrayList<Material> materials, MaterialCollectionBean bean, MaterialViewHolder holder) {
        // The task count starts at one per sub id and grows by one per material with music. For
        // example, 3 sub ids with 2 music-bearing materials give 5 tasks.
        int totalSize = bean.getSub_ids().size();
        CollectionDownloadCallback listener = new CollectionDownloadCallback(holder, bean);
        // Incremented once for each archive and each music file already on disk.
        int completeCount = 0;
        int localBytes = 0;
        // Materials whose files and music are all present locally
        int readyCount = 0;
        for (Material material : materials) {
            boolean isDownloaded = true;
            material.bindMusic();

            // A material without a url or md5 is skipped completely. It is not counted, so
            // readyCount can then never equal materials.size().
            if (material.getUrl() == null || material.getUrl().isEmpty() || material.getMd5() == null || material.getMd5().isEmpty()) {
                continue;
            } else {
                material.setCover(bean.getCover());
            }

            if (!EffectDbManager.isMaterialDownloaded(material.getId())) {
                MaterialDownloader downloader = new MaterialDownloader(material);
                // The listener is attached right after the download is queued.
                DownloadManager.getInstance().downloadMaterial(downloader, material.getUrl(), MDApplication.materialsDir.getAbsolutePath() + "/", material.getId());
                downloader.setListener(listener);
                isDownloaded = false;
            } else {
                completeCount++;

                ManagerFactory.getInstance();
                EffectDbManager LM = ManagerFactory.getMaterialManager();
                // The files are on disk but the database row is missing. The row is rebuilt from
                // the material's info.json, given a zip size of 1, inserted, and an order is
                // added.
                if (LM.getMaterial(material.getId()) == null) {
                    EffectDbManager.importMaterial(MaterialParser.materialDir() + material.getId() + "/info.json", material.getMusic_id());
                    Material loaded = LM.getMaterial(material.getId());
                    loaded.setZipSize((long)1);
                    EffectDbManager.insertMaterial(loaded);
                    EffectDbManager.addOrder(material.getId(), material.getMusic_id());
                }

                // Local bytes come from the stored row, so a rebuilt row adds 1.
                localBytes += dao.getMaterial(material.getId()).getZipSize();
            }

            if (material.getMusic() != null) {
                // A music entry without an id counts as already downloaded.
                if (material.getMusic().getId() == null || dao.isMusicDownloaded(material.getMusic().getId())) {
                    completeCount++;

                    if (dao.getMusic(material.getMusic_id()) == null) {
                        ManagerFactory.getInstance();
                        ManagerFactory.getMaterialManager();
                        material.getMusic().setZipSize((long)1);
                        EffectDbManager.insertMusic(material.getMusic());
                    }

                    localBytes += dao.getMusic(material.getMusic_id()).getZipSize();
                } else {
                    MusicDownloader downloader = new MusicDownloader(material, material.getMusic());

                    DownloadManager.getInstance().downloadMusic(
                            downloader, material.getMusic().getUrl(), MDApplication.materialsDir.getAbsolutePath() + "/", material.getMusic_id()
                    );
                    downloader.setListener(listener);
                    isDownloaded = false;
                }
                // Counted as a task whether it is already local or queued.
                totalSize++;
            }

            // True only when neither the archive nor the music needed a download. A missing music
            // entry is recorded as music id 0.
            if (isDownloaded) {
                EffectDbManager.addOrder(material.getId(), material.getMusic() == null ? Long.valueOf(0L) : material.getMusic().getId());
                readyCount++;
            }
        }

        // These values are set after all downloads are queued, so progress starts from the bytes
        // and items already present.
        listener.setDownloadedBytes(localBytes);
        listener.setTaskCount(totalSize);
        listener.setCompletedCount(completeCount);

        // When every material was already complete, the row skips the progress state and shows the
        // done icon.
        if (readyCount == materials.size()) {
            ViewUtils.hide(holder.actionButton);
            ViewUtils.hide(holder.newBadge);
            ViewUtils.show(holder.doneIcon);
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("");
        }
    }

    /**
     * Puts the row back into a retryable state with the loading_icon background, then shows the
     * failure toast.
     */
    static void showRequestFailed(MaterialViewHolder holder) {
        ViewUtils.hide(holder.doneIcon);
        ViewUtils.show(holder.actionButton);
        holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable.loading_icon));
        holder.actionButton.setEnabled(true);
        holder.actionButton.setText("");

        ToastUtil.showTip(ViewUtils.getAppString(R.string.material_download_failed));
    }

    public final void setItems(ArrayList<MaterialCollectionBean> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View reused1, ViewGroup parent) {
        View v;
        if (reused1 == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_material_collection, parent, false);
        } else {
            v = reused1;
        }

        // A new holder is created on every call. The view's tag holds the bean, not the holder.
        MaterialViewHolder holder = new MaterialViewHolder(v);
        MaterialCollectionBean item = items.get(i);
        holder.bindCollection(item, holder);
        // A null item gets no click listener.
        if (item != null) {
            holder.actionButton.setOnClickListener(new CollectionClickListener(this, item, holder));
        }

        v.setTag(item);

        return v;
    }
}
