/*
 * Shows a portrait, full-screen guide with one centered image page per entry in guideImages and a
 * matching radio indicator, then opens MainActivity when the user leaves. With guideImages empty
 * as declared, onCreate calls finish straight away and skips the pager setup after the length
 * check. finish is overridden, so every call to it, from onCreate, the enter button or a helper
 * listener, starts MainActivity before closing. The page transformer, swipe-to-exit touch listener
 * and page-change listener all receive this activity and act on its pages and indicators.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导图界面
 */
public class IntroductionActivity extends BaseActivity implements
        View.OnClickListener {

    ViewPager viewPager;
    RadioGroup indicatorGroup;
    private IntroPagerAdapter pagerAdapter;
    private MediaPlayer mediaPlayer;
    private View skipView;
    private View rootView;
    private View musicHint;

    /**
     * Drawable resource ids, one per guide page; an empty array makes onCreate finish at once.
     */
    private Integer[] guideImages = {
    };

    List<View> pages;

    int currentPage = 0;
    int lastPage = 0;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        skipView = findViewById(R.id.skip_button);
        rootView = findViewById(R.id.introduction_activity_root_view);
        // The root stays hidden until pages are built, so nothing is drawn when the guide is
        // skipped.
        rootView.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorGroup = (RadioGroup) findViewById(R.id.indicator_group);
        viewPager.setBackgroundResource(R.drawable.bg_guide);
        pages = new ArrayList<View>();
        // The adapter is set before pages exist; notifyDataSetChanged after initPages tells the
        // pager about them.
        pagerAdapter = new IntroPagerAdapter(this, (byte) 0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new FadePageTransformer(this));

        // Only when at least one image exists does initPages add an indicator, which the
        // setChecked call on child 0 depends on.
        if (guideImages.length == 0) {
            finish();
        } else {
            initPages();
            rootView.setVisibility(View.VISIBLE);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            ((RadioButton) indicatorGroup.getChildAt(0)).setChecked(true);

            // The swipe threshold is a quarter of the screen width, e.g. 270 px on a 1080 px wide
            // screen.
            int distance = MDApplication.screenWidth / 4;
            viewPager.setOnTouchListener(new SwipeToExitListener(this, distance));
            viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
        }
    }

    private void initPages() {
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(guideImages[i]);
            imageView.setScaleType(ScaleType.CENTER);
            pages.add(imageView);

            RadioButton indicator = new RadioButton(this);
            indicator.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils
                    .dpToPx(18.0F), DisplayUtils.dpToPx(18.0F)));
            // A transparent button drawable hides the radio circle so only bg_indicator shows, and
            // non-clickable indicators only reflect the current page.
            indicator.setButtonDrawable(R.color.transparent);
            indicator.setBackgroundResource(R.drawable.bg_indicator);
            indicator.setClickable(false);
            indicatorGroup.addView(indicator);
        }
    }

    @Override
    public void finish() {
        // Every close of the guide hands over to MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        super.finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_button:
                // Disabling the button first stops a second tap from starting MainActivity again.
                v.setEnabled(false);
                finish();
                break;
            case R.id.music_hint:
                // Tapping the hint resumes the music and hides the hint; onPause pauses it and
                // shows the hint again.
                mediaPlayer.start();
                v.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // 沉浸模式
        if (MDApplication.sdkVersion >= Build.VERSION_CODES.KITKAT) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing is done only when a player exists.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            musicHint.setVisibility(View.VISIBLE);
        }
    }
}
