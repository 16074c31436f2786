/*
 * Shows a list of stored music effects, plays a looping preview of one and hands the chosen id
 * back to the calling activity. initialize loads the effects, reads the incoming id and optional
 * background bitmap, attaches the list adapter and click listener, and blurs the background. It
 * reads backgroundView and listView, so both must be assigned before it runs. playMusic keeps at
 * most one MediaPlayer in the mediaPlayer field, and onPause releases it. confirmSelection returns
 * musicId with RESULT_OK and closes the screen.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.effect.EffectDao;
import com.youku.meidian.greendao.effect.Effect;

import java.util.ArrayList;
import java.util.List;

public class MixMusicSelectActivity extends BaseActivity {

    protected View backgroundView;
    protected ListView listView;

    Drawable placeholderDrawable;
    List<Effect> effects = new ArrayList<>();
    MusicListAdapter adapter;

    protected final void initialize() {
        EffectDao effectDao = DaoProvider.getEffectDao();
        // The list is copied only when both the DAO and its result are non-null, so effects stays
        // empty instead of throwing.
        if(effectDao != null && effectDao.getEffects(4) != null
                ) {
            effects.addAll(effectDao.getEffects(4));
        }
        musicId = getIntent().getStringExtra("music_id");
        // A missing or empty extra falls back to "4000", so musicId is non-empty when initialize
        // returns.
        if(TextUtils.isEmpty(musicId)) musicId = "4000";
        backgroundBitmap = getIntent().getParcelableExtra("bg");
        placeholderDrawable = getResources().getDrawable(R.drawable.icon_mv);
        // The placeholder gets its intrinsic size as bounds, because a drawable with empty bounds
        // draws nothing.
        placeholderDrawable.setBounds(0, 0, placeholderDrawable.getMinimumWidth(), placeholderDrawable.getMinimumHeight());
        listView.setAdapter(adapter = new MusicListAdapter(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        // The RenderScript context is created even when no bitmap was passed, and it is kept in a
        // field.
        renderScript = RenderScript.create(MixMusicSelectActivity.this);
        if (backgroundBitmap != null) {
            // Blur the passed background image in place and show it behind the list
            Allocation input = Allocation.createFromBitmap(renderScript, backgroundBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output allocation has the same type as the input, so the blurred pixels can be
            // copied back into the same bitmap; 3 lies inside the blur's allowed radius range of 0
            // to 25.
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setRadius(3f);
            scriptIntrinsicBlur.setInput(input);
            scriptIntrinsicBlur.forEach(output);
            output.copyTo(backgroundBitmap);
            backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
        }
    }

    protected final void goBack() {
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set here, so every exit (back button, Back key or save) uses the same
        // exit animation.
        overridePendingTransition(R.anim.no_in, R.anim.preview2effects_out);
    }

    protected final void confirmSelection() {
        // The result uses the same "music_id" key that initialize reads from the incoming intent.
        setResult(RESULT_OK, new Intent().putExtra("music_id", musicId));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    MediaPlayer mediaPlayer;
    String musicId;
    private RenderScript renderScript;
    private Bitmap backgroundBitmap;
    /**
     * The trailing slash lets a relative effect_url be appended directly.
     */
    String materialsPath = MDApplication.materialsDir.getAbsolutePath() + "/";

    /**
     * The previous player is reset and released before a new one is made. If the effect has no
     * URL, the new player is left idle and nothing plays. Any exception, including a missing file,
     * is swallowed.
     */
    static void playMusic(MixMusicSelectActivity activity, Effect effect) {
        try {
            if(activity.mediaPlayer != null) {
                activity.mediaPlayer.reset();
                activity.mediaPlayer.release();
            }
            activity.mediaPlayer = new MediaPlayer();
            String effectUrl = effect.getEffect_url();
            if(!TextUtils.isEmpty(effectUrl)) {
                activity.mediaPlayer.setDataSource(activity.materialsPath + effectUrl);
                activity.mediaPlayer.setLooping(true);
                activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() is synchronous, so the calling thread waits until the file is ready.
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.start();
            }
        } catch (Exception e) {
            // Playback failures are ignored; the selection still works without a preview
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field after release stops playMusic from touching a released player, and it
        // stops the preview whenever the screen leaves the foreground.
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
