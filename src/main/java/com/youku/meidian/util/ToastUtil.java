/*
 * Static entry points for toasts: each packs text and options into a Bundle and sends a Message to
 * a handler on the main Looper, so they can be called from any thread, and ToastHandler builds the
 * toast later.
 */
package com.youku.meidian.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;

public final class ToastUtil {

    /**
     * Read and replaced by ToastHandler's icon case to cancel the previous icon toast.
     */
    static Toast toast;

    public static Handler handler = new ToastHandler(Looper.getMainLooper());

    public static void show(int resId) {
        show(resId, 0);
    }

    public static void show(int resId, int yOffset) {
        showWithOffset(MDApplication.appContext.getString(resId), yOffset);
    }

    /**
     * The boolean overload gives the icon toast, not an offset toast.
     */
    public static void show(int resId, boolean successIcon) {
        showWithIcon(MDApplication.appContext.getString(resId), successIcon);
    }

    public static void show(String str) {
        showWithOffset(str, 0);
    }

    private static void showWithOffset(String str, int yOffset) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("tipsString", str);
        bundle.putInt("yOffSet", yOffset);
        // arg1 selects the style in ToastHandler: 1 here, 3 for the icon toast, 2 for the tip.
        msg.arg1 = 1;
        msg.setData(bundle);
        ToastUtil.handler.sendMessage(msg);
    }

    /**
     * 带图标的弹出气泡
     * 
     * @param successIcon true为成功图标， false为失败图标
     */
    public static void showWithIcon(String str, boolean successIcon) {
        int drawable;
        if (successIcon) {
            drawable = R.drawable.toast_success_icon;
        }
        else {
            drawable = R.drawable.toast_failed_icon;
        }
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("tipsString", str);
        // No duration is sent, so the handler uses its 1500 default.
        bundle.putInt("drawable", drawable);
        msg.arg1 = 3;
        msg.setData(bundle);
        ToastUtil.handler.sendMessage(msg);
    }

    public static void showTip(int resId) {
        showTip(MDApplication.appContext.getString(resId));
    }

    public static void showTip(String str) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("tipsString", str);
        msg.arg1 = 2;
        msg.setData(bundle);
        ToastUtil.handler.sendMessage(msg);
    }
}
