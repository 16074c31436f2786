/*
 * Timer-thread task that, only while the fragment is still attached and not being removed, hands a
 * CountdownTask to the UI thread.
 */
package com.youku.meidian.account;

import java.util.TimerTask;

final class HintTimerTask extends TimerTask {
    final VerifyCodeFragment panel;

    HintTimerTask(VerifyCodeFragment fragment) {
        this.panel = fragment;
    }

    @Override
    public void run() {
        if (this.panel.isAdded() && !this.panel.isDetached() && !this.panel.isRemoving()) {
            this.panel.getActivity().runOnUiThread(new CountdownTask(this));
        }
    }
}
