/*
 * Holds a material list so that superShowMaterials can be called later with the activity and that
 * list; the field keeps the same list reference that was passed in.
 */
package com.youku.meidian.activity;

import java.util.ArrayList;

final class MaterialListUpdateRunnable implements Runnable {
    final MaterialManagerActivity_ activity;
    final ArrayList list;

    MaterialListUpdateRunnable(MaterialManagerActivity_ activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // 在UI线程上执行父类的实现
        MaterialManagerActivity_.superShowMaterials(activity, list);
    }
}
