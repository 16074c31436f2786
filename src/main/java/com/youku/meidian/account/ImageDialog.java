/*
 * Shows a single remotely loaded image in a centered dialog: show stores the URL, onCreateView
 * hands it to the ImageLoader, onActivityCreated sizes the window, and onPause closes the dialog.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;

public final class ImageDialog extends DialogFragment {

    /**
     * Set only in show(FragmentManager, String) and not kept in the arguments or instance state,
     * so it stays null if the fragment is displayed any other way.
     */
    private String imageUrl;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container);
        ImageView imageArea = (ImageView) view.findViewById(R.id.imageArea);
        ImageLoader.getInstance().displayImage(imageUrl, imageArea, ImageOptions.getDisplayOptions());
        imageArea.setOnClickListener(new ImageClickListener(this));
        return view;
    }

    /**
     * The second parameter is the image URL: it is stored and also reused as the fragment tag, and
     * it is stored before super.show so onCreateView can read it.
     */
    @Override
    public void show(final FragmentManager manager, final String imageUrl) {
        this.imageUrl = imageUrl;
        super.show(manager, imageUrl);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and content height; together with setGravity(CENTER) the image sits in the
        // vertical middle of the screen.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the style is set here. The window size is applied later, in onActivityCreated(Bundle).
        return new Dialog(getActivity(), R.style.ImageDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the fragment pauses; the null check covers a fragment
        // that has no dialog.
        if (getDialog() != null)
            getDialog().dismiss();
    }

}
