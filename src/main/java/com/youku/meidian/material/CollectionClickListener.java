/*
 * Handles a tap on a collection's action button by checking whether every sub-material of the
 * collection is already usable locally, and asks the owning adapter to download the collection
 * only if something is missing. The check runs in three passes over the sub ids: an undeleted
 * order record, downloaded material files, then available music. Each pass runs only if the
 * previous one passed.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.customUi.holder.MaterialViewHolder;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.greendao.effect.Orders;

import java.util.List;

final class CollectionClickListener implements View.OnClickListener {
    final MaterialViewHolder holder;
    final MaterialCollectionBean bean;
    final MaterialCollectionAdapter owner;

    CollectionClickListener(MaterialCollectionAdapter volley, MaterialCollectionBean o, MaterialViewHolder toolbar1) {
        this.owner = volley;
        this.bean = o;
        this.holder = toolbar1;
    }

    @Override
    public final void onClick(View v) {
        boolean hasLocal = true;
        EffectDbManager LM = owner.dao;
        List<Long> subIds = bean.getSub_ids();

        // A sub id with no order, or with an order marked deleted, ends the check at once.
        for (Long subId : subIds) {
            Orders order = LM.findCurrentMaterialOrder(subId);
            if (order == null || order.getIs_deleted()) {
                hasLocal = false;
                break;
            }
        }

        if (hasLocal) {
            for (Long subId : subIds) {
                if (!EffectDbManager.isMaterialDownloaded(subId)) {
                    hasLocal = false;
                    break;
                }
            }
        }

        if (hasLocal) {
            for (Long subId : bean.getSub_ids()) {
                // Reached only after the first two passes found an order and downloaded files for
                // every sub id.
                Long musicId = owner.dao.getMaterial(subId).getMusic_id();
                // A material without a music id counts as available. Once hasLocal is false it
                // stays false for the remaining ids.
                hasLocal = hasLocal && (musicId == null || owner.dao.isMusicAvailable(musicId));
            }
        }

        // Request the collection only when something is missing locally
        if (!hasLocal) {
            owner.startCollectionDownload(bean, holder);
        }
    }
}
