/*
 * Handles a tap on a material row's action button. If the material is already available locally, a
 * delete confirmation dialog is shown; otherwise a download starts. The delete listener and the
 * download callback both receive the same adapter, holder and bean, which they can use to update
 * the row.
 */
package com.youku.meidian.material;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.customUi.holder.MaterialViewHolder;

final class MaterialItemClickListener implements View.OnClickListener {
    final MaterialManagerBean bean;

    final MaterialListAdapter owner;

    final MaterialViewHolder holder;

    MaterialItemClickListener(MaterialListAdapter owner, MaterialManagerBean bean, MaterialViewHolder holder) {
        this.owner = owner;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The bean id is boxed to a Long for the availability lookup in the adapter's
        // EffectDbManager.
        if(owner.materialDao.isMaterialAvailable(Long.valueOf(bean.getId()))){
            FragmentActivity activity = this.owner.activity;
            MaterialClickListener deleteListener = new MaterialClickListener(this.owner, this.holder, this.bean);
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(R.string.material_delete_title);
            // The confirm side gets the keep label and the cancel side gets the delete label, so
            // the delete listener is attached as the cancel listener.
            dialog.setConfirmText(R.string.material_delete_keep);
            dialog.setCancelText(R.string.material_delete_confirm);
            dialog.setCancelListener(deleteListener);
            dialog.show(activity.getSupportFragmentManager(), "delmaterial");
        } else {
            // Without a network connection, or with a null bean or holder, the tap does nothing.
            if(MDApplication.networkConnected && this.bean != null && this.holder != null) {
                // The button is disabled and shows 0% with the downloading background before the
                // request is sent. A disabled button fires no clicks, so later taps cannot start
                // another download until something enables it again.
                this.holder.actionButton.setText("0%");
                this.holder.actionButton.setEnabled(false);
                this.holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable.music_downloading_bg));
                (new MeidianApi()).downloadMaterial(String.valueOf(this.bean.getId()), true, new MaterialDownloadCallback(this.owner, this.holder, this.bean));
            }

        }
    }
}
