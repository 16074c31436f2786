/*
 * Builds and shows toasts on the Looper it is given; ToastUtil gives it the main Looper, so
 * callers on any thread reach the UI through it. msg.arg1 picks the style: 1 is a top toast at a
 * caller's offset, 2 a top tip at a fixed offset, 3 a centered toast with an icon, and other
 * values do nothing. Text, offset, icon and duration come from the message's Bundle.
 */
package com.youku.meidian.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;

final class ToastHandler extends Handler {
    ToastHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                Toast toast = new Toast(MDApplication.appContext);
                int yoffset = 0;
                // Negative offsets are clamped to 0, and on device model M351 170 more is added: a
                // yOffSet of -20 becomes 0 and then 170, and a yOffSet of 30 becomes 200.
                if (!TextUtils.isEmpty(DisplayUtils.getDeviceModel())
                        && DisplayUtils.getDeviceModel().equals("M351")) {// M351
                    if (msg.getData().containsKey("yOffSet")) {
                        yoffset = msg.getData().getInt("yOffSet");
                        yoffset = yoffset > 0 ? yoffset : 0;
                    }
                    yoffset += 170;
                }
                else {
                    // Without a yOffSet entry the offset stays 0; messages from
                    // ToastUtil.showWithOffset always carry one.
                    if (msg.getData().containsKey("yOffSet")) {
                        yoffset = msg.getData().getInt("yOffSet");
                        yoffset = yoffset > 0 ? yoffset : 0;
                    }
                }

                toast.setGravity(Gravity.TOP, 0, yoffset);
                toast.setDuration(1000);

                View view = LayoutInflater.from(MDApplication.appContext)
                        .inflate(R.layout.layout_toast, null);
                TextView tv = (TextView) view.findViewById(R.id.tip_text);
                tv.setText(msg.getData().getString("tipsString"));
                view.setMinimumWidth(9999);
                view.setMinimumHeight(DisplayUtils.dpToPx(44));
                toast.setView(view);
                toast.show();
                break;
            case 2:
                // This offset is in dp and converted by dpToPx below, unlike case 1, whose offset
                // is passed on unchanged.
                int offset = 44;// 默认高度
                if (!TextUtils.isEmpty(DisplayUtils.getDeviceModel())
                        && DisplayUtils.getDeviceModel().equals("M351")) {// M351
                    offset = 68;
                }
                Toast toast2 = new Toast(MDApplication.appContext);
                toast2.setGravity(Gravity.TOP, 0, DisplayUtils.dpToPx(offset));
                toast2.setDuration(1000);

                View view2 = LayoutInflater.from(MDApplication.appContext)
                        .inflate(R.layout.layout_toast, null);
                TextView tv2 = (TextView) view2.findViewById(R.id.tip_text);
                tv2.setText(msg.getData().getString("tipsString"));
                view2.setMinimumWidth(9999);
                view2.setMinimumHeight(DisplayUtils.dpToPx(44));
                toast2.setView(view2);
                toast2.show();
                break;
            case 3:
                // Only the last icon toast is kept in ToastUtil.toast, so a new one cancels the
                // previous instead of waiting behind it.
                if (ToastUtil.toast != null) {
                    ToastUtil.toast.cancel();
                }
                Toast toast3 = new Toast(MDApplication.appContext);
                toast3.setGravity(Gravity.CENTER, 0, 0);
                LayoutInflater inflater = LayoutInflater.from(MDApplication.appContext);
                View layout = inflater.inflate(R.layout.toast_icon_layout, new FrameLayout(
                        MDApplication.appContext), false);
                TextView msgTextView = (TextView) layout.findViewById(R.id.tipsText);
                msgTextView.setText(msg.getData().getString("tipsString"));
                ImageView image = (ImageView) layout.findViewById(R.id.toast_icon);
                // Without a "duration" entry this is 1500; ToastUtil.showWithIcon never sets one.
                toast3.setDuration(msg.getData().getInt("duration", 1500));
                // A missing "drawable" entry falls back to the success icon.
                image.setImageDrawable(MDApplication.appContext.getResources().getDrawable(
                        msg.getData().getInt("drawable", R.drawable.toast_success_icon)));
                toast3.setView(layout);
                toast3.show();
                // Stored so that the next case 3 message can cancel it.
                ToastUtil.toast = toast3;
                break;
            default:
                break;
        }
    }
}
