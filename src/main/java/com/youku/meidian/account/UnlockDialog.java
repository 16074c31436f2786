package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.j;
import android.support.v4.app.r;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.util.DisplayUtils;

/**
 * The cancel view and the content text both call a(). The content text then also runs
 * confirmListener when it is non-null.
 */
public final class UnlockDialog extends j {

    private final boolean cancelable;
    private CharSequence title;
    private CharSequence message;
    View.OnClickListener confirmListener;

    public UnlockDialog() {
        cancelable = true;
    }

    /**
     * Builds a dialog that cannot be cancelled by back press or by touching outside it.
     */
    public UnlockDialog(final byte marker) {
        this.cancelable = false;
    }

    @Override
    public final View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_unlock, container, false);
    }

    public final void showWithListener(final r manager, final CharSequence titleText,
                                       final CharSequence messageText, final View.OnClickListener listener) {
        // These fields are read later, when the title and content views are filled in.
        title = titleText;
        message = messageText;
        confirmListener = listener;
        a(manager, "Unlock");
    }

    @Override
    public final void a(final View view, final Bundle savedInstanceState) {
        view.findViewById(R.id.cancelBtn).setOnClickListener(new DismissListener(this));
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(message);
        content.setOnClickListener(new ConfirmListener(this));
    }

    @Override
    public final void c(final Bundle savedInstanceState) {
        super.c(savedInstanceState);
        Window window = c().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 300 x 163 dp window, converted to pixels for the current screen density.
        params.width = DisplayUtils.dpToPx(300.0F);
        params.height = DisplayUtils.dpToPx(163.0F);
        window.setAttributes(params);
    }

    @Override
    public final Dialog e() {
        Dialog dialog = new Dialog(j(), R.style.DimmedDialog);
        // One flag controls both back-press and outside-touch cancelling.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public final void x() {
        super.x();
        a();
    }

}
