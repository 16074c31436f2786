package com.youku.meidian.activity;

import android.os.Bundle;
import android.view.View;

import com.umeng.update.c_2;
import com.umeng.update.p;
import com.youku.meidian.R;

import java.io.File;

/**
 * A required update: installs the downloaded apk ("file"), or offers the download of "response".
 * Back leaves the app instead of the screen.
 */
public class ForceUpdateActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        findViewById(R.id.force_update_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String file = getIntent().getStringExtra("file");
        if (file != null) {
            c_2.a(this, new File(file));
        } else {
            c_2.a(this, (p) getIntent().getSerializableExtra("response"));
        }
    }

    @Override
    public void onBackPressed() {
        SplashActivity.start(this);
    }
}
