/*
 * Handles the material list request. Every outcome first stops the refresh indicator. Only a list
 * result with code 200 replaces the activity's materials, sorts them with MaterialDateComparator,
 * shows them, and saves them through CacheManager. Failures and exceptions leave the current list
 * unchanged, and the single-item onSuccess does nothing.
 */
package com.youku.meidian.activity;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.data.user.CacheManager;
import com.youku.meidian.util.MaterialDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MaterialRequestListener extends RequestListener<MaterialManagerBean> {
    final MaterialManagerActivity activity;

    MaterialRequestListener(MaterialManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int code, String message) {
        // 失败了
        activity.stopRefresh();
    }

    @Override
    public final void onListSuccess(int code, boolean complete, List list) {
        // 数据返回成功
        activity.stopRefresh();
        if (code == 200) {
            // Success
            ((MaterialManagerActivity) activity).materials = (ArrayList<MaterialManagerBean>) list;
            Collections.sort(((MaterialManagerActivity) activity).materials, new MaterialDateComparator());
            activity.showMaterials(((MaterialManagerActivity) activity).materials);
            CacheManager.saveMaterialManagerList(((MaterialManagerActivity) activity).materials);
        }
    }

    @Override
    public final void onException(Exception exception) {
        // 异常了
        activity.stopRefresh();
    }

    @Override
    public void onSuccess(int code, boolean complete, MaterialManagerBean data) {

    }
}
