/*
 * A two-button message dialog whose title and button labels come from string resources. The
 * setters only store strings and listeners, and onViewCreated copies them into the inflated views,
 * so they must be called before the dialog is shown. Each button click dismisses the dialog and
 * then runs the matching listener, if one is set. The back key is swallowed, and whether an
 * outside touch closes the dialog is decided by setCanceledOnTouchOutside.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;

public class MessageDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Used only to resolve string resources in the setters. The no-argument constructor falls back
     * to the application context.
     */
    protected Context context;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;

    private String title;
    private String confirmText;
    private String cancelText;
    /**
     * Read in onCreateDialog, so a change made after the dialog is created has no effect.
     */
    private boolean cancelable = true;

    private final static String TAG = MessageDialog.class.getSimpleName();
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public MessageDialog(){
        this(MDApplication.appContext);
    }

    public MessageDialog(Context context){
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_message, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.id.message_title);
        confirmView = (TextView)view.findViewById(R.id.confirm);
        cancelView = (TextView)view.findViewById(R.id.cancel);

        // A null field keeps the text defined in the dialog_message layout.
        if (title != null) {
            titleView.setText(title);
        }

        if (cancelText != null) {
            cancelView.setText(cancelText);
        }

        if (confirmText != null) {
            confirmView.setText(confirmText);
        }

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public final void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public final void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * The string is resolved at once through context, so context must be non-null when this is
     * called.
     */
    public final void setCancelText(int resId) {
        cancelText = this.context.getResources().getString(resId);
    }

    public final void setConfirmText(int resId) {
        confirmText = this.context.getResources().getString(resId);
    }

    public final void setTitle(int resId) {
        title = this.context.getResources().getString(resId);
    }

    public final void setCanceledOnTouchOutside(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable(false) runs first. Dialog's setCanceledOnTouchOutside(true) turns
        // cancelling back on, so outside touches close the dialog only when cancelable is true.
        Dialog dialog = new Dialog(getActivity(),R.style.DialogGeneral);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(this.cancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Returning true for every back-key event consumes it. Back therefore never closes
                // the dialog, even when outside touches have re-enabled cancelling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // dismissAllowingStateLoss() runs before the listener. A null listener leaves only that call.
                dismissAllowingStateLoss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
            case R.id.cancel:
                dismissAllowingStateLoss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;
        }
    }
}
