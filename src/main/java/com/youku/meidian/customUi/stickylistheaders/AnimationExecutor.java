package com.youku.meidian.customUi.stickylistheaders;

import android.view.View;

/**
 * Animates the item views of a section that expands (0) or collapses (1).
 */
public interface AnimationExecutor {

    void onVisibilityChange(View view, int visibility);
}
