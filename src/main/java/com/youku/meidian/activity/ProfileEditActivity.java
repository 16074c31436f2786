/*
 * Profile edit screen. onCreate binds the views and starts LoadUserTask, and showAccount fills in
 * the nickname and avatar. Taps on the avatar open the pick dialog, whose results chain through
 * onActivityResult to a cropped image. saveChanges either saves straight away or first uploads the
 * crop with AvatarUploadListener; the updateUserInfo reply goes to ProfileLoadListener, and
 * hideProgress makes the save button clickable again.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.api.ApiClient;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.config.CacheKeys;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.customUi.ProgressView;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.User;
import com.youku.meidian.util.ActivityImagePicker;
import com.youku.meidian.util.BitmapUtils;
import com.youku.meidian.util.ToastUtil;

/**
 * Edits my nickname and avatar. A new avatar is picked, cropped and uploaded first; the profile is
 * then saved on the server (ProfileLoadListener) and stored (SaveProfileTask).
 */
public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {

    /** Reply of the avatar upload. */
    public static final class ProfileAvatarUploadResult extends BaseBean {
        /**
         * Avatar addresses from the upload reply, in small and middle sizes.
         */
        public String small_avatar;
        public String middle_avatar;
    }

    Account currentAccount;
    EditText nicknameEdit;
    ProgressView progressView;
    private ImageView avatarView;
    private Button saveButton;
    /** The cropped avatar still to upload; null while the avatar is unchanged. */
    private String avatarPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        nicknameEdit = (EditText) findViewById(R.id.profile_nickname);
        progressView = (ProgressView) findViewById(R.id.progress);
        avatarView = (ImageView) findViewById(R.id.profile_avatar);
        saveButton = (Button) findViewById(R.id.profile_commit_btn);
        avatarView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        saveButton.setOnClickListener(new ProfileEditClickListener(this));
        nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
        new LoadUserTask(this).execute();
    }

    /**
     * A null account leaves the fields as they are.
     */
    void showAccount(Account account) {
        if (account != null) {
            nicknameEdit.setText(account.getNickname());
            ImageLoader.getInstance().displayImage(account.getAvatar_middle(), avatarView, ImageOptions.avatarOptions());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            DialogHelper.showChoiceDialog(this, new AvatarPickDialogListener(this));
        } else {
            // Any other click, the back view, closes the screen.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 101 is a gallery pick and 102 a camera shot; both go on to cropping, whose result
            // comes back as 103.
            case 101:
                ActivityImagePicker.cropPickedImage(data, this);
                break;
            case 102:
                ActivityImagePicker.cropCapturedImage(data, this);
                break;
            case 103:
                // The path is taken only when the crop result is accepted, and it also becomes the
                // preview.
                if (ActivityImagePicker.onCropResult(data, this)) {
                    avatarPath = ActivityImagePicker.cropPath;
                    avatarView.setImageBitmap(BitmapUtils.createRoundedBitmap(avatarPath));
                }
                break;
            default:
                break;
        }
    }

    static void saveChanges(ProfileEditActivity activity) {
        // Checked before the button is locked, so when offline the screen stays as it was and only
        // a toast shows.
        if (!MDApplication.networkConnected) {
            ToastUtil.show(R.string.network_error);
            return;
        }
        // Made unclickable rather than disabled, so it stays apart from setSaveEnabled's flag;
        // hideProgress undoes only this.
        activity.saveButton.setClickable(false);
        activity.progressView.setVisibility(View.VISIBLE);
        // With no new avatar the profile is saved at once with null avatar fields; otherwise the
        // crop is uploaded first.
        if (TextUtils.isEmpty(activity.avatarPath)) {
            activity.saveProfile(null, null);
        } else {
            ApiClient.getInstance().uploadFile(CacheKeys.getUploadKey(), activity.avatarPath,
                    new AvatarUploadListener(activity));
        }
    }

    void saveProfile(String smallAvatar, String middleAvatar) {
        RequestParams params = new RequestParams();
        // The nickname is sent as typed, without trimming.
        params.putString("nickname", nicknameEdit.getText().toString());
        params.putString("avatar_small", smallAvatar);
        params.putString("avatar_middle", middleAvatar);
        MeidianApi.getClient().updateUserInfo(params, new ProfileLoadListener(this));
    }

    static void applyUser(ProfileEditActivity activity, User user) {
        // Storing the returned user runs in SaveProfileTask rather than in this method.
        new SaveProfileTask(activity, user).execute();
    }

    /** Ends a save attempt: the save button takes taps again. */
    static void hideProgress(ProfileEditActivity activity) {
        activity.saveButton.setClickable(true);
    }

    static void setSaveEnabled(ProfileEditActivity activity, boolean enabled) {
        // Enabled is separate from the clickable flag used during a save; a tap needs both.
        activity.saveButton.setEnabled(enabled);
    }
}
