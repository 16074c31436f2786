/*
 * Backs a list of MaterialManagerBean rows for managing downloadable materials. Each getView call
 * builds a MaterialViewHolder, binds the bean and attaches a MaterialItemClickListener, which
 * reads the adapter's activity and EffectDbManager. The static helpers start material and music
 * downloads through the DownloadManager singleton into the materials directory. They also switch a
 * row's action button between its idle and downloading looks, and listeners and callbacks in this
 * package can call them.
 */
package com.youku.meidian.material;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.customUi.holder.MaterialViewHolder;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.download.MaterialDownloader;
import com.youku.meidian.download.MusicDownloader;
import com.youku.meidian.greendao.effect.Material;

import java.util.ArrayList;

public final class MaterialListAdapter extends BaseAdapter {
    FragmentActivity activity;

    private Context context;

    /**
     * Local material store, used to test whether a material is available and to cancel its order.
     */
    EffectDbManager materialDao;

    /**
     * Null until setItems is called; until then getCount reports 0.
     */
    private ArrayList<MaterialManagerBean> items;

    public MaterialListAdapter(FragmentActivity activity) {
        ManagerFactory.getInstance();
        this.materialDao = ManagerFactory.getMaterialManager();
        // The application context is used to inflate rows. The activity is kept for its support
        // fragment manager, which the delete dialog needs.
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    /**
     * Wraps the material in a downloader and queues it with the DownloadManager. The target is
     * materialsDir plus a trailing slash, and the download is keyed by the material's id. The task
     * is returned to the caller.
     */
    static MaterialDownloader startMaterialDownload(Material material) {
        MaterialDownloader task = new MaterialDownloader(material);
        DownloadManager.getInstance()
                .downloadMaterial(task, material.getUrl(), MDApplication.materialsDir.getAbsolutePath() + "/", material.getId().longValue());
        return task;
    }

    /**
     * Returns the button to an enabled, empty, zero-progress state with the loading icon. It also
     * cancels the material's order in the adapter's store, so the view and the stored state are
     * reset together.
     */
    static void resetDownloadButton(MaterialListAdapter adapter, MaterialViewHolder holder, long materialId) {
        holder.actionButton.setEnabled(true);
        holder.actionButton.setProgress(0);
        holder.actionButton.setText("");
        holder.actionButton.setBackgroundCompat(MDApplication.appContext.getResources().getDrawable(R.drawable.loading_icon));
        adapter.materialDao.cancelMaterialOrder(materialId);
    }

    /**
     * Gives the button its downloading look, disabled at 0%. The delete icon is set as the
     * drawable shown on completion.
     */
    static void showDownloadingState(MaterialViewHolder holder) {
        holder.actionButton.setNormalDrawable(R.drawable.music_downloading_bg);
        holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable.music_downloading_bg));
        holder.actionButton.setEnabled(false);
        holder.actionButton.setText("0%");
        holder.actionButton.setCompleteDrawable(MaterialViewHolder.loadDrawable(R.drawable.delete_icon));
    }

    // returns null when the material has no music
    static MusicDownloader startMusicDownload(Material material) {
        MusicDownloader task = null;
        if (material.getMusic() != null) {
            task = new MusicDownloader(material, material.getMusic());
            // Music goes to the same materials directory, but is keyed by the music id rather than
            // the material id.
            DownloadManager.getInstance()
                    .downloadMusic(task, material.getMusic().getUrl(), MDApplication.materialsDir.getAbsolutePath() + "/",
                    material.getMusic_id().longValue());
        }
        return task;
    }

    public final void setItems(ArrayList<MaterialManagerBean> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items != null?this.items.size():0;
    }

    @Override
    public final Object getItem(int position) {
        // The position is not range-checked; an index outside the list throws from ArrayList.get.
        return this.items != null?this.items.get(position):null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is; only a null view is inflated.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.item_material_manage, parent, false);
        }

        // The view's tag holds the bean rather than a holder, so a new holder is built from the
        // view on each call.
        MaterialViewHolder holder = new MaterialViewHolder(view);
        MaterialManagerBean bean = this.items.get(position);
        // A null bean gets no click listener but is still passed to bindManager.
        if(bean != null) {
            holder.actionButton.setOnClickListener(new MaterialItemClickListener(this, bean, holder));
        }

        holder.bindManager(bean, holder);
        view.setTag(bean);
        return view;
    }
}
