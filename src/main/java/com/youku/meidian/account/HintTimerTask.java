package com.youku.meidian.account;

import java.util.TimerTask;

final class HintTimerTask extends TimerTask {
    final VerifyCodeFragment panel;

    HintTimerTask(VerifyCodeFragment fragment) {
        this.panel = fragment;
    }

    @Override
    public void run() {
        // Timer callbacks run off the UI thread, so the countdown step is handed to runOnUiThread.
        if (this.panel.q() && !this.panel.o() && !this.panel.r()) {
            this.panel.j().runOnUiThread(new CountdownTask(this));
        }
    }
}
