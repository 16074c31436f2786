/*
 * Routes the avatar choice dialog's selection back to the register fragment. Item 0 starts an
 * image capture and item 1 starts an image pick. Any other index does nothing.
 */
package com.youku.meidian.account;

import android.content.DialogInterface;

import com.youku.meidian.util.ImagePickHelper;

final class AvatarPickListener implements DialogInterface.OnClickListener {
    final RegisterFragment fragment;

    AvatarPickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ImagePickHelper.startCapture(fragment);
                break;
            case 1:
                ImagePickHelper.startPick(fragment);
                break;
            default:
                break;
        }
    }
}
