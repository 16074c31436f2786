package com.youku.meidian.account;

import android.view.View;

final class ConfirmListener implements View.OnClickListener {

    final UnlockDialog owner;

    ConfirmListener(final UnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        // dismiss() runs first, then the confirm listener. A null listener just skips the second step.
        owner.dismiss();
        if (owner.confirmListener != null) {
            owner.confirmListener.onClick(view);
        }
    }

}
