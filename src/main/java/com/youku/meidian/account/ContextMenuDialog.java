/*
 * Shows a cancelable popup list of ContextMenuItems. showMenu stores the items and listener and
 * then shows the fragment. Once the view exists, ContextMenuAdapter renders the rows and
 * ContextMenuItemClickListener reports the tapped item and dismisses. The window is fixed at 228dp
 * wide, and its height wraps the list.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.List;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.youku.meidian.R;
import com.youku.meidian.util.DisplayUtils;

public final class ContextMenuDialog extends DialogFragment {

    List<ContextMenuItem> items;

    OnContextMenuItemSelectedListener itemListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ctx_menu_view, container, false);
    }


    /**
     * Items and listener must be set before show, because the adapter and click listener read
     * these fields only after the view is created.
     */
    public final void showMenu(FragmentManager manager, List<ContextMenuItem> items, OnContextMenuItemSelectedListener listener) {
        this.items = items;
        itemListener = listener;
        show(manager, "ContextMenu");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ListView listView = (ListView) view.findViewById(R.id.ctx_menu_list);
        listView.setAdapter(new ContextMenuAdapter(this));
        listView.setOnItemClickListener(new ContextMenuItemClickListener(this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window sizing happens here because getDialog() returns the dialog only after
        // onCreateDialog has run.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dpToPx(228.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = new Dialog(getActivity(), R.style.AppDialog);
        // Back and outside touches close the menu without reaching the item listener.
        result.setCancelable(true);
        result.setCanceledOnTouchOutside(true);
        return result;
    }
}
