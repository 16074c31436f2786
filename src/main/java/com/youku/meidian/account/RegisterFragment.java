/*
 * Registration dialog that collects nickname, birthday, gender and an optional avatar, keeping
 * drafts in the user cache PrefStore. createView restores cached values, and NicknameWatcher gates
 * the submit button. The avatar goes through ImagePickHelper's capture or pick, then crop, then
 * onActivityResult. Submitting validates the fields, saves them to the cache, and then either
 * opens LoginFragment directly when no avatar path is cached or uploads the avatar first. In the
 * upload case, RegisterRequestListener finishes the flow through saveAvatarUrls. Closing clears
 * the cache and returns to the main login dialog.
 */
package com.youku.meidian.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.ApiClient;
import com.youku.meidian.config.CacheKeys;
import com.youku.meidian.customUi.BirthdayListener;
import com.youku.meidian.customUi.DatePickerPopup;
import com.youku.meidian.customUi.ProgressView;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.BitmapUtils;
import com.youku.meidian.util.ImagePickHelper;
import com.youku.meidian.util.ToastUtil;

import android.support.v4.app.FragmentManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterFragment extends BaseDialogFragment implements View.OnClickListener, BirthdayListener {

    /**
     * Package-visible so NicknameWatcher can read and rewrite it; errorText and progressView are
     * shared with the watcher and request listener the same way.
     */
    EditText nicknameInput;

    private EditText birthdayInput;

    private ImageView avatarView;

    private View closeView;

    private ImageView maleIcon;

    private ImageView femaleIcon;

    TextView errorText;

    /**
     * 0 means no choice, 2 male and 3 female; submit requires a value above 0.
     */
    private int gender = 0;

    private PrefStore preferences;
    /**
     * Written into an empty birthday field when it is tapped, and replaced by the submitted
     * birthday after a valid submit.
     */
    private String defaultBirthday;

    private RelativeLayout submitButton;

    /**
     * Shown while submitting. It is hidden on each validation failure, on the offline and
     * no-avatar paths, and by every RegisterRequestListener callback.
     */
    ProgressView progressView;

    TextWatcher nicknameWatcher = new NicknameWatcher(this);

    private DatePickerPopup datePopup;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.account_detail_view, container, false);
        PrefManager.getInstance();
        preferences = PrefManager.getUserCache();

        nicknameInput = (EditText) view.findViewById(R.id.nick_name_input);
        birthdayInput = (EditText) view.findViewById(R.id.birthday_input);
        avatarView = (ImageView) view.findViewById(R.id.avatar_view);
        closeView = view.findViewById(R.id.cancel_close);
        errorText = (TextView) view.findViewById(R.id.register_error_text);
        maleIcon = (ImageView) view.findViewById(R.id.male_icon);
        femaleIcon = (ImageView) view.findViewById(R.id.female_icon);
        progressView = (ProgressView) view.findViewById(R.id.progress);
        submitButton = (RelativeLayout) view.findViewById(R.id.btn_register);
        // Submit starts disabled; NicknameWatcher enables it once a valid nickname is present.
        setSubmitEnabled(false);
        submitButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        birthdayInput.setOnClickListener(this);
        maleIcon.setOnClickListener(this);
        femaleIcon.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The watcher is attached before the cached nickname is set below, so a valid cached
        // nickname enables submit right away.
        nicknameInput.addTextChangedListener(nicknameWatcher);

        defaultBirthday = "1990-01-01";
        nicknameInput.setText(preferences.getString("nickname"));

        if (!TextUtils.isEmpty(preferences.getString("birthday"))) {
            birthdayInput.setText(preferences.getString("birthday"));
        }

        // The cached avatar is shown only if its file still exists; otherwise the layout's default
        // image stays.
        String localPath = preferences.getString("avatar_local_path");
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists()) {
                avatarView.setImageBitmap(BitmapUtils.createRoundedBitmap(localPath));
            }
        }

        // Only positive cached values replace the 0 default, and only 2 or 3 change the icons.
        int genderNum = preferences.getInt("gender");
        if (genderNum > 0) {
            gender = genderNum;
        }

        if (gender == 2) {
            maleIcon.setImageResource(R.drawable.male_selected);
            femaleIcon.setImageResource(R.drawable.female_normal);
        } else if (gender == 3) {
            maleIcon.setImageResource(R.drawable.male_normal);
            femaleIcon.setImageResource(R.drawable.female_selected);
        }
        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a canceled pick, go straight to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 101 and 102 hand the returned data to ImagePickHelper's crop for a picked
                // or captured image, and 103 carries the crop result.
                case 101:
                    ImagePickHelper.cropPickedImage(data, this);
                    break;
                case 102:
                    ImagePickHelper.cropCapturedImage(data, this);
                    break;
                case 103:
                    // When onCropResult returns true, the rounded crop is shown and its path
                    // cached for upload. When it returns false, the method returns without calling
                    // super.
                    if (ImagePickHelper.onCropResult(data, this)) {
                        Bitmap bitmap = BitmapUtils.createRoundedBitmap(ImagePickHelper.cropPath);
                        avatarView.setImageBitmap(bitmap);
                        preferences.putString("avatar_local_path", ImagePickHelper.cropPath);
                        break;
                    }
                    return;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only delegates, so the TaskQueue gate in BaseDialogFragment still applies.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public final void setBirthday(String birthday) {
        if (birthdayInput != null) {
            birthdayInput.setText(birthday == null ? "" : birthday);
        }
    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {
            case R.id.avatar_view:
                // In the choice dialog, item 0 captures and item 1 picks, as routed by
                // AvatarPickListener.
                DialogHelper.showChoiceDialog(getActivity(), new AvatarPickListener(this));
                break;
            case R.id.cancel_close:
                // Cached drafts are cleared before dismissing, so createView finds nothing to
                // restore next time.
                PrefStore.clearUserCache();
                dismiss();
                DialogHelper.showMainLoginDialog();
                break;
            case R.id.btn_register:
                errorText.setText("");
                progressView.setVisibility(View.VISIBLE);
                String name = nicknameInput.getText().toString();
                // Checks stop at the first empty field, in the order nickname, birthday, gender,
                // and show that field's tip.
                boolean allFieldsChecked = true;
                if (TextUtils.isEmpty(name)) {
                    allFieldsChecked = false;
                    progressView.setVisibility(View.GONE);
                    errorText.setText(R.string.input_nickname_tips);
                } else if (TextUtils.isEmpty(birthdayInput.getText().toString())) {
                    allFieldsChecked = false;
                    progressView.setVisibility(View.GONE);
                    errorText.setText(R.string.input_birthday_tips);
                } else if (gender <= 0) {
                    allFieldsChecked = false;
                    progressView.setVisibility(View.GONE);
                    errorText.setText(R.string.input_gender_tips);
                } else {
                    // Valid fields are cached before the network check, so they stay saved even
                    // when the offline path stops the submit.
                    defaultBirthday = birthdayInput.getText().toString();
                    preferences.putString("nickname", name);
                    preferences.putString("birthday", defaultBirthday);
                    preferences.putInt("gender", gender);
                }
                if (allFieldsChecked) {
                    // Offline shows a network toast and keeps the dialog open. Online with no
                    // cached avatar path, the flow goes straight to LoginFragment. With a path,
                    // the avatar is uploaded first.
                    if (!MDApplication.networkConnected) {
                        ToastUtil.show(R.string.network_error);
                        progressView.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(preferences.getString("avatar_local_path"))) {
                        progressView.setVisibility(View.GONE);
                        dismiss();
                        new LoginFragment().show(getFragmentManager(), "register_account_dialog");
                    } else {
                        ApiClient.getInstance().uploadFile(CacheKeys.getUploadKey(),
                                preferences.getString("avatar_local_path"), new RegisterRequestListener(this));
                    }
                }
                break;
            case R.id.birthday_input:
                // Tapping an empty birthday field first fills it with defaultBirthday.
                if (birthdayInput != null) {
                    String text = birthdayInput.getText().toString();
                    if (TextUtils.isEmpty(text))
                        birthdayInput.setText(defaultBirthday);
                }
                // Hides the keyboard and sets the dialog window's y to -200, then opens the date
                // popup at the container's bottom; the picked date comes back through setBirthday.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nicknameInput.getWindowToken(), 0);
                WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
                layoutParams.y = -200;
                getDialog().getWindow().setAttributes(layoutParams);
                datePopup = new DatePickerPopup(getActivity());
                datePopup.setDateListener(this);
                datePopup.showAtLocation((View) getView().findViewById(R.id.register_container), Gravity.BOTTOM, 0, -630);
                break;
            case R.id.male_icon:
                // Each gender tap sets the code and swaps both icons so only one shows as
                // selected.
                gender = 2;
                maleIcon.setImageResource(R.drawable.male_selected);
                femaleIcon.setImageResource(R.drawable.female_normal);
                break;
            case R.id.female_icon:
                gender = 3;
                maleIcon.setImageResource(R.drawable.male_normal);
                femaleIcon.setImageResource(R.drawable.female_selected);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false without touching the cache when the fragment is not added, is detached, or is
     * being removed, so RegisterRequestListener then neither dismisses nor opens LoginFragment.
     */
    boolean saveAvatarUrls(String response) {
        if (!isAdded() || isDetached()  || isRemoving()) {
            return false;
        }
        JSONObject json = null;
        try {
            // Both keys are read before anything is stored, so malformed JSON or a missing key
            // throws JSONException, saves neither URL, and returns false.
            json = new JSONObject(response);
            String smallAvatar = json.getString("small_avatar");
            String middleAvatar = json.getString("middle_avatar");
            preferences.putString("avatar_small", smallAvatar);
            preferences.putString("avatar_middle", middleAvatar);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    void setSubmitEnabled(boolean enable) {
        if (enable) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public final BaseDialogFragment asBaseDialog() {
        return this;
    }

}
