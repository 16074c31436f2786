/*
 * Positive-button handler for the custom server dialog. It normalises the typed text into the
 * fragment's urlConfig, then switches to the dev URL and saves the setting.
 */
package com.youku.meidian.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

final class CustomServerListener implements DialogInterface.OnClickListener {

    final EditText input;
    final ServerSelectListener serverListener;

    CustomServerListener(ServerSelectListener serverSelectListener, EditText input) {
        this.serverListener = serverSelectListener;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface inputDialog, int inputWhich) {
        // urlConfig is assigned even when the trimmed text is empty, but nothing else happens in
        // that case.
        this.serverListener.fragment.urlConfig = this.input.getEditableText().toString().trim().toLowerCase();

        if (!TextUtils.isEmpty(this.serverListener.fragment.urlConfig)) {
            if (!this.serverListener.fragment.urlConfig.startsWith("http://")
                    && !this.serverListener.fragment.urlConfig.startsWith("https://")) {
                this.serverListener.fragment.urlConfig = "http://" + this.serverListener.fragment.urlConfig;
            }

            if (!this.serverListener.fragment.urlConfig.endsWith("/")) {
                this.serverListener.fragment.urlConfig = this.serverListener.fragment.urlConfig + "/";
            }

            // Every custom address is put in dev mode, like the second list choice and unlike the
            // first.
            this.serverListener.fragment.useDevUrl();

            // 地址确定后，弹出是否重启确认对话框
            this.serverListener.fragment.saveUrlConfig();
        }
    }
}
