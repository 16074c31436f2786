/*
 * Runs one tick of the verify-code countdown: it decrements the shared counter on the
 * HintTimerTask's panel and shows it on the next button, which stays unclickable.
 */
package com.youku.meidian.account;

import com.youku.meidian.R;

final class CountdownTask implements Runnable {

	private HintTimerTask timerTask;

	CountdownTask(HintTimerTask hintTimerTask) {
		this.timerTask = hintTimerTask;
	}

	@Override
	public final void run() {
		this.timerTask.panel.countdownSeconds--;
		this.timerTask.panel.nextButton.setText(this.timerTask.panel.countdownSeconds + "");
		this.timerTask.panel.nextButton.setClickable(false);
		// Once the counter drops below zero (0 becomes -1), the timer is cancelled,
		// VerifyCodeFragment is told, and the button turns into a clickable resend button.
		if (this.timerTask.panel.countdownSeconds < 0) {
			if (this.timerTask.panel.timer != null) {
				this.timerTask.panel.timer.cancel();
			}
			VerifyCodeFragment.onCountdownFinished(this.timerTask.panel);
			this.timerTask.panel.nextButton.setText(R.string.verify_code_resend);
			this.timerTask.panel.nextButton.setClickable(true);
		}
	}
}
