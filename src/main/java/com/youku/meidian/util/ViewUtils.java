/*
 * Resource-string and visibility helpers; show and hide do nothing for a null view.
 */
package com.youku.meidian.util;

import android.content.Context;
import android.view.View;

import com.youku.meidian.MDApplication;

public final class ViewUtils {

    public static String getAppString(int stringId) {
        // Uses the application context, so no Activity is needed.
        return MDApplication.appContext.getResources().getString(stringId);
    }
    
    public static String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }

}
