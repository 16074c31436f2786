package com.youku.meidian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.youku.json.JsonMapper;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.bean.AdInfoBean;
import com.youku.meidian.prefs.PrefManager;

import java.io.File;
import java.util.Timer;

/**
 * The launcher. After a second it shows the start-up ad cached in configDir/splash (its info is
 * the "splash" setting) for the ad's duration, then the main screen; skip goes there at once, a
 * tap on the ad opens its page first.
 */
public class SplashActivity extends BaseActivity implements Runnable {

    AdInfoBean adInfo;
    File splashCacheFile;
    ImageView adImageView;
    Timer timer;

    /** Leaves the app: clears its task, and the splash started on it finishes at once. */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("exit", true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("exit", false)) {
            super.finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        adImageView = (ImageView) findViewById(R.id.splash_ad);
        findViewById(R.id.splash_skip).setOnClickListener(new SplashSkipListener(this));
        splashCacheFile = new File(MDApplication.configDir, "splash");
        String json = PrefManager.getSettings().getString("splash");
        if (!TextUtils.isEmpty(json)) {
            try {
                adInfo = new JsonMapper().fromJson(json, AdInfoBean.class);
            } catch (Exception e) {
                // an unreadable ad is not shown
            }
        }
        timer = new Timer();
        timer.schedule(new SplashTimerTask(this), 1000);
    }

    /** On the timer's thread: the ad shows for its duration (milliseconds). */
    final void showAd() {
        runOnUiThread(new SplashImageLoader(this));
        timer.schedule(new SplashTimeoutTask(this), adInfo.duration);
    }

    final void startMainActivity() {
        runOnUiThread(this);
    }

    @Override
    public void run() {
        if (!isFinishing()) {
            timer.cancel();
            startActivity(new Intent(this, MainActivity.class));
            super.finish();
        }
    }

    /** Skipping the splash leads on to the main screen. */
    @Override
    public void finish() {
        startMainActivity();
    }

    /** Back from the ad's page. */
    @Override
    protected void onRestart() {
        super.onRestart();
        startMainActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
