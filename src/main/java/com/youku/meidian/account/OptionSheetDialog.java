/*
 * Bottom sheet of six image options plus a cancel label, stretched to the full display width. Each
 * option click is forwarded to an OptionListener set by the caller, and most options dismiss the
 * sheet first. The fifth option can chain into a text editor. When onFifthOption returns true, a
 * TextInputDialog opens prefilled with the subtitle and forwards its submitted text to the
 * callback stored here.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.youku.meidian.R;

public class OptionSheetDialog extends DialogFragment implements View.OnClickListener {

    private ImageView firstOptionView;

    private ImageView secondOptionView;

    private ImageView thirdOptionView;

    private ImageView fourthOptionView;

    private ImageView fifthOptionView;

    private ImageView sixthOptionView;

    private TextView cancelLabel;

    /**
     * Until this is set, every option except cancel does nothing and the sheet stays open.
     */
    private OptionListener optionListener;

    /**
     * Passed to TextInputDialog as its image URL in the fifth-option flow.
     */
    private String title;

    private String subtitle;

    private OnTextSubmitListener callback;

    /**
     * Set only by the one-argument constructor; the no-argument one leaves it null.
     */
    protected Context context;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.option_sheet_view, container, false);
    }

    /**
     * Every option view and the cancel label share this fragment as click handler, so onClick
     * tells them apart by view id.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        firstOptionView = (ImageView) view.findViewById(R.id.opt_subscribe);
        secondOptionView = (ImageView) view.findViewById(R.id.opt_unsubscribe);
        thirdOptionView = (ImageView) view.findViewById(R.id.opt_report);
        fourthOptionView = (ImageView) view.findViewById(R.id.opt_forward);
        fifthOptionView = (ImageView) view.findViewById(R.id.opt_setting);
        sixthOptionView = (ImageView) view.findViewById(R.id.opt_logout);
        cancelLabel = (TextView) view.findViewById(R.id.opt_close);
        firstOptionView.setOnClickListener(this);
        secondOptionView.setOnClickListener(this);
        thirdOptionView.setOnClickListener(this);
        fourthOptionView.setOnClickListener(this);
        fifthOptionView.setOnClickListener(this);
        sixthOptionView.setOnClickListener(this);
        cancelLabel.setOnClickListener(this);
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, and this one
     * leaves context null.
     */
    public OptionSheetDialog() {
    }

    public OptionSheetDialog(Context context) {
        this.context = context;
    }

    public final void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public final void setCallback(OnTextSubmitListener callback) {
        this.callback = callback;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = new Dialog(getActivity(), R.style.OptionsDialog);
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(true);
        return result;
    }

    @Override
    public void onClick(View v) {
        // Each option branch checks optionListener first; without one, the click has no effect.
        switch (v.getId()) {
            case R.id.opt_unsubscribe:
                if (optionListener != null) {
                    dismiss();
                    optionListener.onFirstOption();
                }
                break;
            case R.id.opt_subscribe:
                if (optionListener != null) {
                    dismiss();
                    optionListener.onSecondOption();
                }
                break;
            case R.id.opt_report:
                if (optionListener != null) {
                    dismiss();
                    optionListener.onThirdOption();
                }
                break;
            case R.id.opt_forward:
                if (optionListener != null) {
                    dismiss();
                    optionListener.onFourthOption();
                }
                break;
            case R.id.opt_setting:
                if (optionListener != null) {
                    dismiss();
                    // The editor opens only when onFifthOption returns true; false leaves the
                    // sheet dismissed and nothing else shown.
                    if (optionListener.onFifthOption()) {
                        OnTextSubmitListener callback = this.callback;
                        TextInputDialog dialog = new TextInputDialog();
                        // Starting from an empty string gives the editor an empty field when
                        // subtitle is null.
                        String text = "";
                        if (subtitle != null) {
                            text = text + subtitle;
                        }
                        dialog.setImageUrl(title);
                        dialog.setInitialText(text);
                        // TextInputDialog ignores a null callback, so if none was set here, its
                        // confirm only dismisses.
                        dialog.setCallback(callback);
                        dialog.show(getFragmentManager(), "2131427569");
                        dialog.setTitleRes();
                    }
                }
                break;
            case R.id.opt_logout:
                if (optionListener != null) {
                    // Unlike the other options, this branch does not dismiss the sheet.
                    optionListener.onSixthOption();
                }
                break;
            case R.id.opt_close:
                // Cancel works with or without a listener.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sizing runs in onStart, when the dialog window exists. The width becomes the display width
     * and the window is anchored to the bottom.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        android.view.WindowManager windowManager = (android.view.WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.copyFrom(window.getAttributes());
        params.width = windowManager.getDefaultDisplay().getWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

}
