/*
 * Handles the server choice list in settings. Item 0 sets the production address and production
 * mode. Item 1 sets the beta address and dev mode. Item 2 opens a dialog for typing a custom
 * address.
 */
package com.youku.meidian.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class ServerSelectListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    ServerSelectListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        switch (position) {
            // Cases 0 and 1 only set the address and mode; unlike the custom path, they do not
            // call saveUrlConfig here.
            case 0:
                this.fragment.urlConfig = "http://api.service.example/";
                this.fragment.useProductionUrl();
                break;

            case 1:
                this.fragment.urlConfig = "http://apibeta.service.example/";
                this.fragment.useDevUrl();
                break;

            case 2:
                // The choice dialog closes before the input dialog opens. The input dialog cannot
                // be cancelled by back or by an outside touch, only by its buttons, and
                // CustomServerListener handles the positive one.
                dialog.dismiss();
                final EditText input = new EditText(this.fragment.getActivity());
                input.setHint("只输入IP地址或网址即可，无需前后缀");
                new AlertDialog.Builder(this.fragment.getActivity()).setCancelable(false)
                                                          .setTitle("设置为")
                                                          .setView(input)
                                                          .setPositiveButton("确定",
                                                                  new CustomServerListener(this, input))
                                                          .setNegativeButton("取消", null).show();
                break;

            // Any other index does nothing.
            default:
                break;
        }
    }
}
