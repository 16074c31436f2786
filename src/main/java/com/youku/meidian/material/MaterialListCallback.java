/*
 * Receives the collection download response requested by
 * MaterialCollectionAdapter.startCollectionDownload. A 200 response is parsed into materials and
 * passed to the adapter's downloadMaterials. A null or empty list, an error, or onData restore the
 * row through showRequestFailed.
 */
package com.youku.meidian.material;

import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.customUi.holder.MaterialViewHolder;
import com.youku.meidian.download.MaterialParser;
import com.youku.meidian.greendao.effect.Material;

import java.util.ArrayList;

final class MaterialListCallback extends ResponseCallback {
    final MaterialViewHolder holder;
    final MaterialCollectionBean bean;
    final MaterialCollectionAdapter owner;

    MaterialListCallback(MaterialCollectionAdapter volley, MaterialViewHolder toolbar1, MaterialCollectionBean o) {
        this.owner = volley;
        this.holder = toolbar1;
        this.bean = o;
    }

    @Override
    public final void onResponse(int statusCode, String responseText) {
        switch (statusCode) {
            case 200: {
                ArrayList<Material> materials = MaterialParser.parseMaterials(responseText);
                // An empty parse result is treated the same as a failed request.
                if (materials != null && !materials.isEmpty()) {
                    owner.downloadMaterials(materials, bean, holder);
                } else {
                    MaterialCollectionAdapter.showRequestFailed(holder);
                }
                break;
            }
            default:
                // Other statuses only re-enable the button, leaving its downloading text and
                // background as they were.
                holder.actionButton.setEnabled(true);
                break;
        }
    }

    @Override
    public final void onError(Exception error) {
        MaterialCollectionAdapter.showRequestFailed(holder);
    }

    @Override
    public final void onData(String data) {
        MaterialCollectionAdapter.showRequestFailed(holder);
    }
}
