/*
 * Modal text editor with an optional preview image and a title. The caller sets the image URL,
 * initial text, callback and title resource before the view is built. onViewCreated then fills the
 * view and attaches CharCountWatcher, which enforces the 100-character maxLength. Confirm
 * dismisses and then passes the trimmed text to the callback; close just dismisses.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.util.ToastUtil;

import android.support.v4.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

public class TextInputDialog extends DialogFragment implements View.OnClickListener {

    protected EditText inputField;

    protected TextView counterText;

    protected TextView confirmButton;

    private View closeView;

    private ImageView previewImage;

    protected TextView titleText;

    private OnTextSubmitListener callback;

    private String imageUrl;

    /**
     * onViewCreated passes this id to setText, so setTitleRes must have run by then.
     */
    private int titleResId;

    private String initialText;

    protected TextWatcher countWatcher;

    /**
     * Read by CharCountWatcher, and fixed at 100 in onViewCreated.
     */
    protected int maxLength;

    private final static String TAG = TextInputDialog.class.getSimpleName();

    public final void setTitleRes() {
        titleResId = R.string.edit_title;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.text_input_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        maxLength = 100;

        inputField = (EditText) view.findViewById(R.id.text_input_field);
        confirmButton = (TextView) view.findViewById(R.id.text_input_done);
        counterText = (TextView) view.findViewById(R.id.text_counter);
        titleText = (TextView) view.findViewById(R.id.text_title);
        closeView = view.findViewById(R.id.btn_close);
        previewImage = (ImageView) view.findViewById(R.id.edit_preview);

        titleText.setText(titleResId);

        if(imageUrl != null) {
            ImageLoader.getInstance().displayImage(imageUrl, previewImage, ImageOptions.getDisplayOptions());
        }

        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        inputField.setText(initialText);
        // Places the cursor at the start of the prefilled text.
        inputField.setSelection(0);
        counterText.setVisibility(View.INVISIBLE);

        countWatcher = new CharCountWatcher(this);
        inputField.addTextChangedListener(countWatcher);
        // With no initial text, confirm starts unclickable. CharCountWatcher makes it clickable
        // again after any edit that stays within maxLength, which is why onClick still rejects
        // empty input.
        if (inputField.getText().toString().equals(""))
            confirmButton.setClickable(false);
    }

    public final void setCallback(OnTextSubmitListener callback) {
        // A null argument keeps the earlier value rather than clearing it; setInitialText behaves
        // the same way.
        if (callback != null)
            this.callback = callback;
    }

    public final void setInitialText(String text) {
        if (text != null)
            initialText = text;
    }

    public final void setImageUrl(String url) {
        imageUrl = url;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.submitDialog);
        dialog.setCancelable(false);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.text_input_done:
                // Whitespace-only input trims to empty, so it only shows the empty-input tip and
                // leaves the dialog open.
                String text = inputField.getText().toString().trim();
                if (text.equals("\n") || text.equals("")){
                    ToastUtil.showTip(R.string.input_empty_tip);
                }
                else {
                    dismiss();
                    if(callback != null) callback.onSubmit(text);
                }
                break;
            default:
                break;
        }
    }

}
