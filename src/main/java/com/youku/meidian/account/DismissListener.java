/*
 * Click handler that closes its owning UnlockDialog and does nothing else, whatever view was
 * clicked.
 */
package com.youku.meidian.account;

import android.view.View;

final class DismissListener implements View.OnClickListener {

    final UnlockDialog owner;

    DismissListener(final UnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        owner.dismiss();
    }

}
