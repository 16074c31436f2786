/*
 * Callback that receives the new left and right values whenever a range changes.
 */
package com.youku.meidian.customUi;

public interface RangeChangeListener {
    void onRangeChanged(int left, int right);
}
