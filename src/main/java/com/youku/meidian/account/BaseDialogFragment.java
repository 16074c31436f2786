/*
 * Base for account dialogs that lets only one of them be shown at a time, using TaskQueue. show
 * adds the dialog only when the queue is empty and enqueues it, and dismiss removes it again.
 * Subclasses supply their layout through createView and return themselves from asBaseDialog. Any
 * view with id btn_close gets the shared CloseClickListener. The built dialog has no title, is not
 * canceled by outside touches, and swallows back presses.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.youku.meidian.R;

public abstract class BaseDialogFragment extends DialogFragment implements ViewProvider {

    View.OnClickListener closeListener = new CloseClickListener(this);

    Button closeButton;

    /**
     * Used as the queue entry on show and dismiss; subclasses return this.
     */
    public abstract BaseDialogFragment asBaseDialog();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        closeButton = (Button) view.findViewById(R.id.btn_close);
        if (closeButton != null) closeButton.setOnClickListener(closeListener);
        return view;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        TaskQueue.removeTask(asBaseDialog());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A show call made while another queued dialog is open, or with a null manager, is
        // silently dropped.
        if (TaskQueue.isQueueEmpty() && manager != null) {
            super.show(manager, tag);
            TaskQueue.enqueue(asBaseDialog());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_slide_animation);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = new Dialog(getActivity(), R.style.AppDialog);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        result.setOnKeyListener(new BackKeyListener(this));
        return result;
    }

}
