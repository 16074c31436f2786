// Stand-in for Umeng's update dialog: a plain dialog with the new version; 立即更新 answers 5 and
// downloads it, 以后再说 answers 7 (not now).
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public final class UpdateDialogActivity extends Activity implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    private p response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        response = (p) getIntent().getSerializableExtra("response");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.log)
                .setPositiveButton("立即更新", this)
                .setNegativeButton("以后再说", this)
                .create();
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Answers only 5 or 7. Umeng's own dialog also lets the user ignore this version, which it
        // answers as 6.
        c_2.answer(getApplicationContext(), response, which == DialogInterface.BUTTON_POSITIVE ? 5 : 7);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
