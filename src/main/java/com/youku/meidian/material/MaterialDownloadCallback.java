/*
 * Handles the server response to a single-material download request made for a MaterialListAdapter
 * row. On status 200 it finds the material in the response. For the material's archive and its
 * music, it either starts a download through MaterialListAdapter, or, when the file is already on
 * disk, ensures a database row exists and adds that row's size to the downloaded bytes. If both
 * are local, an order is recorded and the delete icon is shown. Otherwise the downloading state is
 * shown and the shared progress listener is configured. Errors and onData only show the failure
 * toast.
 */
package com.youku.meidian.material;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.customUi.holder.MaterialViewHolder;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.download.MaterialParser;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.util.ToastUtil;

final class MaterialDownloadCallback extends ResponseCallback {
    MaterialDownloadCallback(MaterialListAdapter owner, MaterialViewHolder holder, MaterialManagerBean bean) {
        this.owner = owner;
        this.holder = holder;
        this.bean = bean;
    }

    final MaterialListAdapter owner;
    final MaterialViewHolder holder;
    final MaterialManagerBean bean;

    @Override
    public final void onResponse(int statusCode, String responseText) {
        switch (statusCode) {
            case 200:
                Material material = MaterialParser.findMaterial(responseText, bean);
                if (material != null) {
                    material.setName(material.getName());
                    material.setCover(material.getCover());
                    material.bindMusic();
                    int downloadedSize = 0;
                    // Fully qualified because the progress listener has the same simple name as
                    // this class. The archive and music downloads share this one instance.
                    final com.youku.meidian.customUi.holder.MaterialDownloadCallback listener = new com.youku.meidian.customUi.holder.MaterialDownloadCallback(holder);
                    boolean hasLocal = true;
                    material.setName(material.getName());
                    material.setCover(material.getCover());
                    material.bindMusic();
                    int totalSize = 0;
                    // This first total comes from the bean's size. If a download is needed, the
                    // total is replaced by the material's own size before reset.
                    totalSize += (int)bean.getSize();
                    listener.setTotalSize(totalSize);
                    if (!EffectDbManager.isMaterialDownloaded(material.getId())) {
                        MaterialListAdapter.startMaterialDownload(material).setListener(listener);
                        hasLocal = false;
                    } else {
                        ManagerFactory.getInstance();
                        final EffectDbManager LM = ManagerFactory.getMaterialManager();

                        // Files are present but the database entry is missing: import it from info.json
                        if (LM.getMaterial(material.getId()) == null) {
                            EffectDbManager.importMaterial(MaterialParser.materialDir() + material.getId() + "/info.json", material.getMusic_id());
                            Material loaded = LM.getMaterial(material.getId());
                            // A rebuilt row gets a zip size of 1, so it adds just 1 to
                            // downloadedSize.
                            loaded.setZipSize((long)1);
                            EffectDbManager.insertMaterial(loaded);
                            EffectDbManager.addOrder(material.getId(), material.getMusic_id());
                        }
                        downloadedSize += owner.materialDao.getMaterial(material.getId()).getZipSize();
                    }

                    if (material.getMusic() != null) {
                        // A music entry without an id counts as present, as does one whose file is
                        // already downloaded.
                        if (material.getMusic().getId() == null || owner.materialDao.isMusicDownloaded(material.getMusic().getId())) {
                            if (owner.materialDao.getMusic(material.getMusic_id()) == null) {
                                ManagerFactory.getInstance();
                                ManagerFactory.getMaterialManager();
                                material.getMusic().setZipSize((long)1);
                                // A downloaded music file without a database row is inserted with
                                // zip size 1.
                                EffectDbManager.insertMusic(material.getMusic());
                            }
                            downloadedSize += owner.materialDao.getMusic(material.getMusic_id()).getZipSize();
                        } else {
                            MaterialListAdapter.startMusicDownload(material).setListener(listener);
                            hasLocal = false;
                        }
                    }

                    if (hasLocal) {
                        // The order's music id is 0 when there is no music or its id is null.
                        EffectDbManager.addOrder(material.getId(), material.getMusic() == null || material.getMusic().getId() == null ? 0 : material.getMusic().getId());
                        holder.actionButton.setText("");
                        holder.actionButton.setProgress(0);
                        holder.actionButton.setEnabled(true);
                        holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable.delete_icon));
                    } else {
                        MaterialListAdapter.showDownloadingState(holder);
                        listener.setDownloadedBytes(downloadedSize);
                        // A non-positive size is raised to 1 before it becomes the total. For
                        // example, a size of 0 becomes a total of 1.
                        if (material.getSize() <= 0) {
                            material.setSize(1L);
                        }
                        listener.setTotalSize(material.getSize());
                        if (material.getMusic() == null) {
                            // The task count depends only on whether music exists, not on which
                            // files were already local: 1 for the archive alone, 2 with music.
                            listener.setTaskCount(1);
                        } else {
                            listener.setTaskCount(2);
                        }
                        // reset is called after the bytes, total and task count are all set.
                        listener.reset();
                    }
                } else {
                    ToastUtil.showTip(R.string.material_download_failed);
                }
                break;
            default:
                // A non-200 status only re-enables the button, without a toast.
                holder.actionButton.setEnabled(true);
                break;
        }
    }

    @Override
    public final void onError(Exception error) {
        ToastUtil.showTip(R.string.material_download_failed);
    }

    @Override
    public final void onData(String data) {
        ToastUtil.showTip(R.string.material_download_failed);
    }
}
