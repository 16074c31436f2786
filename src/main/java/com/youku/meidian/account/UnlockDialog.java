/*
 * Small fixed-size confirmation dialog: showWithListener stores the title, message and confirm
 * handler and shows the fragment, onViewCreated binds them to the layout with DismissListener and
 * ConfirmListener, onActivityCreated sets the window to 300 by 163 dp, and onPause dismisses it.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.util.DisplayUtils;

/**
 * The cancel view and the content text both call dismiss(). The content text then also runs
 * confirmListener when it is non-null.
 */
public final class UnlockDialog extends DialogFragment {

    /**
     * Fixed at construction; onCreateDialog applies it both to cancelling with the back key and to
     * cancelling by touching outside.
     */
    private final boolean cancelable;
    private CharSequence title;
    private CharSequence message;
    /**
     * Package-private so ConfirmListener can read it when the content is clicked.
     */
    View.OnClickListener confirmListener;

    public UnlockDialog() {
        cancelable = true;
    }

    /**
     * The byte argument is never read; choosing this constructor is what makes the dialog
     * non-cancelable.
     */
    public UnlockDialog(final byte marker) {
        this.cancelable = false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_unlock, container, false);
    }

    /**
     * Use this instead of plain show, because the title, message and listener are set only here,
     * and they are held in fields rather than in the fragment arguments.
     */
    public final void showWithListener(final FragmentManager manager, final CharSequence titleText,
                                       final CharSequence messageText, final View.OnClickListener listener) {
        title = titleText;
        message = messageText;
        confirmListener = listener;
        show(manager, "Unlock");
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        view.findViewById(R.id.cancelBtn).setOnClickListener(new DismissListener(this));
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(message);
        content.setOnClickListener(new ConfirmListener(this));
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The size is fixed in dp rather than wrapping the content.
        params.width = DisplayUtils.dpToPx(300.0F);
        params.height = DisplayUtils.dpToPx(163.0F);
        window.setAttributes(params);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DimmedDialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The dialog is closed on every pause, so it does not reappear when the screen returns to
        // the foreground.
        dismiss();
    }

}
