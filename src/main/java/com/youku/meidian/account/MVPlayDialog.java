package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.youku.meidian.customUi.MVPlayView;

/**
 * Plays a local video in a centered, full-width dialog.
 */
public final class MVPlayDialog extends android.support.v4.app.j {

	private MVPlayView playView;
	private String localVideoPath;

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.playView = new MVPlayView(j());
		this.playView.setMeasureBase(1);
		this.playView.setLocalVideo(this.localVideoPath);
		this.playView.play();
		return this.playView;
	}

	@Override
	public final void a(android.support.v4.app.r fm, String tag) {
		// The tag carries the video path and must be stored before super.a, because the view reads
		// it when created.
		this.localVideoPath = tag;
		super.a(fm, tag);
	}

	@Override
	public final void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		Window dialogWindow = c().getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Full width (MATCH_PARENT), height wrapping the content (WRAP_CONTENT).
		params.width = -1;
		params.height = -2;
		dialogWindow.setAttributes(params);
		// 17 is Gravity.CENTER.
		dialogWindow.setGravity(17);
	}

	@Override
	public final Dialog e() {
		return new Dialog(j(), 2131492885);
	}

	@Override
	public final void x() {
		super.x();
		if (c() != null) {
			c().dismiss();
		}
	}
}
