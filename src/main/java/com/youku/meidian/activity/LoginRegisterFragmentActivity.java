/*
 * Shows a RegisterChoiceDialog through the support fragment manager when created, and logs each
 * activity result code under the tag "PHOTO" after passing it to the base class.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.youku.meidian.account.RegisterChoiceDialog;

public class LoginRegisterFragmentActivity extends BaseActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("PHOTO", "LoginRegisterFragmentActivity>resultCode:" + resultCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RegisterChoiceDialog dialog = new RegisterChoiceDialog();
		dialog.show(getSupportFragmentManager(), "dialog");
	}
}
