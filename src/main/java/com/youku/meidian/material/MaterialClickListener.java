/*
 * Forwards a tap on a single material's button to MaterialListAdapter.resetDownloadButton, passing
 * the row holder and the material's id.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.customUi.holder.MaterialViewHolder;

final class MaterialClickListener implements View.OnClickListener {
    final MaterialListAdapter owner;
    final MaterialViewHolder holder;
    /**
     * All three references are fixed at construction, so one listener always acts on the same row
     * and bean.
     */
    final MaterialManagerBean bean;

    MaterialClickListener(MaterialListAdapter volley, MaterialViewHolder toolbar1, MaterialManagerBean o) {
        this.owner = volley;
        this.holder = toolbar1;
        this.bean = o;
    }

    @Override
    public final void onClick(View v) {
        MaterialListAdapter.resetDownloadButton(owner, holder, bean.getId());
    }
}
