/*
 * Full-screen dialog offering a retry action: createView inflates the layout and wires both
 * clickable views to this fragment, onActivityCreated stretches the window to the screen, and
 * onClick routes each click by view id.
 */
package com.youku.meidian.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.youku.meidian.R;
import com.youku.meidian.event.PlayEvent;

import de.greenrobot.event.EventBus;

/**
 * Both the retry button and the container call dismiss(). Only retry then builds a PlayEvent and hands
 * it to EventBus.getDefault().post.
 */
public final class FullScreenDialog extends BaseDialogFragment implements
        View.OnClickListener {

    @Override
    public BaseDialogFragment asBaseDialog() {
        return this;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container) {
        // Inflated with attachToRoot false, so the returned view is not yet added to container.
        View view = inflater.inflate(R.layout.video_player_full_screen_dialog,
                container, false);
        Button retry = (Button) view.findViewById(R.id.full_screen_retry);
        LinearLayout container_view = (LinearLayout) view.findViewById(R.id.full_screen_container);
        retry.setOnClickListener(this);
        container_view.setOnClickListener(this);
        return view;

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window size is changed here, once the dialog exists; both dimensions are set to
        // MATCH_PARENT so the dialog covers the whole window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(final View view) {
        // Ids other than the two handled below fall through without any action.
        switch (view.getId()) {
            case R.id.full_screen_retry:
                dismiss();
                PlayEvent event = new PlayEvent();
                EventBus.getDefault().post(event);
                break;
            case R.id.full_screen_container:
                dismiss();
                break;
        }
    }

}
