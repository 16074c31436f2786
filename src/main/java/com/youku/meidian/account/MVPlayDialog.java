/*
 * Plays a local video in a dialog. show takes the video path as its tag, and onCreateView builds
 * an MVPlayView for that path and starts it. onActivityCreated adjusts the window's width, height
 * and gravity. onPause dismisses the dialog, so leaving the screen closes the video.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.youku.meidian.R;
import com.youku.meidian.customUi.MVPlayView;

public final class MVPlayDialog extends android.support.v4.app.DialogFragment {

	private MVPlayView playView;
	private String localVideoPath;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.playView = new MVPlayView(getActivity());
		this.playView.setMeasureBase(1);
		this.playView.setLocalVideo(this.localVideoPath);
		this.playView.play();
		return this.playView;
	}

	@Override
	public final void show(android.support.v4.app.FragmentManager fm, String tag) {
		// The tag carries the video path and must be stored before super.show, because the view reads
		// it when created.
		this.localVideoPath = tag;
		super.show(fm, tag);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The window attributes are fetched, changed and then written back with setAttributes,
		// which is what applies them.
		Window dialogWindow = getDialog().getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.width = -1;
		params.height = -2;
		dialogWindow.setAttributes(params);
		dialogWindow.setGravity(17);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.VideoPlayDialog);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Closing on pause means the video is not left open when the screen comes back.
		if (getDialog() != null) {
			getDialog().dismiss();
		}
	}
}
