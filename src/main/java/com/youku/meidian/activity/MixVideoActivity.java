/*
 * Drives a video-effect editing screen: it loads three effect lists (filter, MV, fun) from the
 * effect DAO, repairs entries whose material files are gone, and applies lock bits read from an
 * encoded asset. Selecting a tab or effect stops the running native mix and starts a preview loop
 * on the surface, with an optional music track, until another call clears the shared volatile
 * mixing flag. cancelPreview stops that loop and renders the final file through MediaMixer,
 * reusing the previous output when the effect, music and mute state are unchanged. The share
 * screen opens right away if the activity is resumed; otherwise onResume opens it, keyed off the
 * loading and progress view visibility. The lock object serialises the preview loop and rendering.
 */
package com.youku.meidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.bean.EffectLocalInfo;
import com.youku.meidian.constants.PrefKeys;
import com.youku.meidian.customUi.holder.EffectViewHolder;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.effect.EffectDao;
import com.youku.meidian.account.UnlockDialog;
import com.youku.meidian.greendao.effect.Effect;
import com.youku.meidian.prefs.StringListStore;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.jni.MediaMixer;
import com.youku.meidian.util.FileUtils;
import com.youku.meidian.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频特效混合界面
 */
public class MixVideoActivity extends BaseActivity {

    protected FrameLayout previewFrame;
    protected SurfaceView previewSurface;
    protected ImageView previewCover;

    protected View progressView;
    protected View loadingView;

    protected View filterTab;
    protected View filterTip;
    protected View mvTab;
    protected View mvTip;
    protected View funTab;
    protected View funTip;

    protected View rootView;
    protected ImageView muteButton;
    protected ImageView nextButton;
    protected RecyclerView recyclerView;
    protected RecyclerView musicRecycler;

    MixMode mode = MixMode.MV;
    /**
     * Shared by every instance; "kk" gives hours 1-24 and "S" milliseconds, so each render gets a
     * distinct timestamped output name.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddkkmmssS");

    /**
     * Selected music id sent to the picker; pickMusic resets it to "4000" when the current mode
     * has no music effect.
     */
    private String musicId = "4000";
    private String videoPath;

    private Bitmap blurBitmap;
    private Canvas blurCanvas;
    private View decorView;
    private Intent shareIntent;
    /**
     * ARGB pixels of the 480x480 trailer image, filled in initialize and passed to the mixer
     * before each preview and render.
     */
    private int[] effectTrailerBuffer;
    /**
     * Selected index in each tab's list; the tab methods use it to scroll the list and choose
     * which effect to preview.
     */
    int filterPosition;
    int mvPosition;
    int funPosition;
    RecyclerView.Adapter<EffectViewHolder> adapter;

    /**
     * One worker thread, so effect tasks run one at a time in the order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Held for the whole preview loop and for rendering, so a render waits until the preview loop
     * has exited.
     */
    private Object lock = new Object();

    /* 上次合成视频对应的特效与静音状态组合,用于判断是否需要重新渲染 */
    private String lastRenderKey;
    /**
     * Volatile because the preview loop polls it while stopMixing, cancelPreview and onPause clear
     * it from other calls.
     */
    private volatile boolean mixing;
    /**
     * Path of the last rendered file; reused when the render key matches and the file still
     * exists.
     */
    private String outputPath;
    /* 是否已经显现到前台,用于显示完成视频时跳转暂停的处理 */
    volatile boolean resumed;

    /**
     * Music player for the selected effect's track; previewEffect rebuilds it on each call and
     * onPause releases it.
     */
    private MediaPlayer audioPlayer;
    /**
     * Plays the source video; created in onResume or onActivityResult when null and released in
     * onPause.
     */
    private MediaPlayer videoPlayer;

    /**
     * Ids parsed from the "new_materials" preference; an empty list when that preference yields
     * null.
     */
    List<String> newMaterials;
    List<Effect> filterEffects;
    List<Effect> mvEffects;
    List<Effect> funEffects;
    /**
     * Music effect for each mode, chosen in onActivityResult or updateEffectMusic; previewEffect
     * plays its URL and renderEffectVideo passes it to the mixer.
     */
    private Effect filterEffect;
    Effect mvEffect;
    Effect funEffect;
    /**
     * Effect id stored under "unlockMission" when a render hits the weibo lock; it is added to the
     * share intent for non-zero soId renders.
     */
    private String unlockMissionId;
    /**
     * Last effect passed to previewEffect; the render, the preview toggle and the music picker's
     * return all act on it.
     */
    private Effect currentEffect;

    /**
     * Ends with a slash, so effect ids and relative URLs can be appended directly to form file
     * paths.
     */
    String materialDir = MDApplication.materialsDir.getAbsolutePath() + "/";
    com.youku.json.JsonParser jsonParser = new com.youku.json.JsonParser();

    EffectDao effectDao;
    PrefStore preferences;

    /**
     * Queues an EffectTask on the single-thread executor, so the call returns at once and the
     * tasks run in order off the caller's thread.
     */
    void submitEffectTask(String effectId, ViewGroup group) {
        executor.execute(new EffectTask(this, effectId, group));
    }

    /**
     * 判断特效中是否有未下载的资源
     *
     * @param path 特效的 config.json 路径
     * @return 是否缺失
     */
    final boolean isMaterialMissing(String path) {
        // Returns true when config.json is absent, cannot be parsed, or lists a video file missing
        // beside it; e.g. a config listing "a.mp4" in a folder without that file gives true.
        File config = new File(path);
        if (!config.isFile()) {
            return true;
        }
        try {
            EffectLocalInfo info = jsonParser.fromJson(
                    new InputStreamReader(new FileInputStream(config), "UTF-8"), EffectLocalInfo.class);
            // A null info or android section throws, and the catch reports the material as
            // missing.
            List<String> resources = info.android.video;
            if (resources == null) {
                return false;
            }
            for (String res : resources) {
                // Each resource name is resolved against config.json's own directory.
                if (!new File(config.getParent(), res).isFile()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 根据当前选中的特效更新配乐
     */
    void updateEffectMusic() {
        // MV looks up the music linked to the selected MV effect; FUN builds a temporary Effect
        // from the fun effect's config; FILTER leaves the music as it is.
        switch (mode) {
            case MV: {
                // If no effect matches the music id, the previous mvEffect stays selected.
                Effect effect = effectDao.getEffect(mvEffects.get(mvPosition).getEffect_music_id());
                if (effect != null) {
                    mvEffect = effect;
                }
                break;
            }
            case FUN: {
                // The id minus its first character is parsed as a number; when it is 0, the fun
                // tab plays no music.
                if (Integer.valueOf(funEffects.get(funPosition).getEffect_id().substring(1)).intValue() == 0) {
                    funEffect = null;
                    break;
                }
                String effectId = funEffects.get(funPosition).getEffect_id();
                String configPath = materialDir + effectId + "/config.json";
                try {
                    EffectLocalInfo info = jsonParser.fromJson(
                            new InputStreamReader(new FileInputStream(new File(configPath)), "UTF-8"),
                            EffectLocalInfo.class);
                    // The URL is relative, effectId/audio, and previewEffect prefixes it with
                    // materialDir.
                    funEffect = new Effect();
                    funEffect.setEffect_url(effectId + "/" + info.android.audio);
                } catch (Exception e) {
                    // 配置读取失败时保持原配乐
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 停止视频合成
     */
    final void stopMixing() {
        // Clearing mixing first ends the preview loop once the current doMVPreview call returns,
        // then the native mixer is stopped and destroyed.
        mixing = false;
        MediaMixer.stopMix();
        MediaMixer.destroy();
    }

    /**
     * 从assets/config中获取是否解锁特效信息,不存在则无操作
     */
    private void loadMaterialLocks() {
        // Stays null when the asset is absent or unreadable, and then no lock bits are changed.
        String content = null;

        BufferedReader reader = null;
        try {
            try {
                reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("config")));
                StringBuilder sb = new StringBuilder();
                String temp;
                while ((temp = reader.readLine()) != null) {
                    // Lines are joined with no separators, so the encoded text must not depend on
                    // line breaks.
                    sb.append(temp);
                }
                content = sb.toString();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ids in this stored list are already unlocked and never get a lock bit.
        List<String> local = StringListStore.getList();
        if (local == null) {
            local = new ArrayList<String>();
        }

        // Only content prefixed with "MD" is read; the rest is Base64-decoded into JSON that lists
        // effect ids under wechat and weibo.
        if (!TextUtils.isEmpty(content) && content.startsWith("MD")) {
            MaterialLock lock;
            try {
                // A decode or parse failure returns without touching any effect.
                String json = new String(Base64.decode(content.substring(2), Base64.NO_WRAP));
                lock = jsonParser.fromJson(json, MaterialLock.class);
            } catch (Exception e) {
                return;
            }
            if (lock.wechat != null) {
                for (String effect : lock.wechat) {
                    Effect obj = effectDao.getEffect(effect);
                    if (obj == null) {
                        continue;
                    }
                    if (!local.contains(effect)) {
                        // Bit 4 marks a wechat lock and bit 8 a weibo lock; OR-ing makes repeated
                        // runs leave the state unchanged.
                        obj.setEffect_state(obj.getEffect_state() | 4);
                        effectDao.saveEffect(obj);
                    }
                }
            }
            if (lock.weibo != null) {
                for (String effect : lock.weibo) {
                    Effect obj = effectDao.getEffect(effect);
                    if (obj == null) {
                        continue;
                    }
                    if (!local.contains(effect)) {
                        obj.setEffect_state(obj.getEffect_state() | 8);
                        effectDao.saveEffect(obj);
                    }
                }
            }
        }
    }

    /**
     * Single point where views are shown or hidden, so a subclass can override the behaviour.
     */
    protected void setViewVisibility(View view, int vis) {
        view.setVisibility(vis);
    }

    /**
     * 预览特效
     *
     * @param effect 要预览的特效
     */
    protected void previewEffect(Effect effect) {
        // A null effect is ignored, so callers may pass currentEffect before anything is selected.
        if (effect == null) {
            return;
        }
        currentEffect = effect;
        // Holds the lock through the whole loop, so a render waits until mixing is cleared and the
        // loop exits.
        synchronized (lock) {
            setViewVisibility(previewCover, View.GONE);

            // The old music player is released on each call so only one track plays.
            if (audioPlayer != null) {
                audioPlayer.reset();
                audioPlayer.release();
                audioPlayer = null;
            }

            Effect audioEffect = null;
            switch (mode) {
                case FILTER:
                    audioEffect = filterEffect;
                    break;
                case MV:
                    audioEffect = mvEffect;
                    break;
                case FUN:
                    audioEffect = funEffect;
                    break;
                default:
                    break;
            }
            // The music comes from the current mode's slot, so switching tabs changes which track
            // plays.
            if (audioEffect != null) {
                audioPlayer = new MediaPlayer();
                String default_url = audioEffect.getEffect_url();
                if (!TextUtils.isEmpty(default_url)) {
                    try {
                        audioPlayer.setDataSource(materialDir + default_url);
                        audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        audioPlayer.setVolume(0.5f, 0.5f);
                        audioPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The loop runs until stopMixing, cancelPreview or onPause clears mixing, and each
            // pass rewinds both players so video and music restart together.
            mixing = true;
            while (mixing) {
                MediaMixer.setEffectTrailer(effectTrailerBuffer, 480 * 480 * 4);
                // A parsed id of 0 forces soId 0, which points the mixer at materialDir + "1000"
                // instead of the effect's own folder.
                int effectId = Integer.valueOf(effect.getEffect_id().substring(1));
                int soId = mode.ordinal();
                if (effectId == 0) {
                    soId = 0;
                }
                // Preview passes null as the last argument, while rendering passes the music file
                // there.
                MediaMixer.setEffectConfig(soId, effectId, soId == 0 ? materialDir + "1000"
                        : materialDir + effect.getEffect_id(), null);
                try {
                    // Player errors are only logged, so a failed seek or start does not stop the
                    // loop.
                    if (videoPlayer != null) {
                        videoPlayer.seekTo(0);
                        videoPlayer.start();
                    }
                    if (audioPlayer != null) {
                        audioPlayer.seekTo(0);
                        audioPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked again because mixing may have been cleared while the players were
                // restarting.
                if (mixing) {
                    MediaMixer.doMVPreview(videoPath, previewSurface.getHolder().getSurface());
                }
            }
        }
    }

    /**
     * 初始化界面参数
     */
    protected final void initialize() {
        // Writes the "cameraTips" flag as false each time the screen is set up.
        PrefManager.getUserCache().putBoolean("cameraTips", false);
        MDApplication.ensureInitialized();
        effectDao = DaoProvider.getEffectDao();
        // If any list fails to load, the activity finishes and shows a toast instead of continuing
        // with partial data.
        try {
            filterEffects = effectDao.getEffects(1);
            mvEffects = effectDao.getEffects(2);
            funEffects = effectDao.getEffects(3);
        } catch (Exception e) {
            finish();
            ToastUtil.show(R.string.mix_init_failed, rootView.getHeight());
            return;
        }
        // Only the MV and fun lists are checked; filter entries are not touched here.
        List<Effect> arr = new ArrayList<Effect>();
        arr.addAll(mvEffects);
        arr.addAll(funEffects);
        for (Effect item : arr) {
            // State 2 is stored back as 1.
            if (item.getEffect_state() == 2) {
                item.setEffect_state(1);
            }
            int effectId = Integer.valueOf(item.getEffect_id().substring(1));
            // soId comes from the current mode, which is MV at this point, not from the list the
            // item came from.
            int soId = mode.ordinal();
            if (effectId == 0) {
                soId = 0;
            }
            String path = materialDir + item.getEffect_id();
            // For an effect whose material is incomplete, the state is set to 1 and its folder is
            // deleted.
            if (soId != 0) {
                if (isMaterialMissing(path + "/config.json")) {
                    item.setEffect_state(1);
                    FileUtils.deleteFile(path);
                }
            }
            effectDao.saveEffect(item);
        }

        // Runs after the repair loop so the lock bits are written on top of the saved states.
        loadMaterialLocks();

        // Sized for 480x480 pixels; if named.png is missing, decodeFile returns null, the
        // exception is ignored, and the buffer keeps its zero values.
        effectTrailerBuffer = new int[480 * 480];
        try {
            Bitmap bmp = BitmapFactory.decodeFile(materialDir + "named.png");
            // The stride is the bitmap's own width, so a picture wider than 480 gives its top-left
            // 480x480 region.
            bmp.getPixels(effectTrailerBuffer, 0, bmp.getWidth(), 0, 0, 480, 480);
            bmp.recycle();
        } catch (Exception e) {
            // 片尾图片不可用时忽略
        }

        preferences = PrefManager.getUserCache();
        // The type comes from MaterialListType so the JSON parses as a list of strings.
        newMaterials = jsonParser.fromJson(
                preferences.getString("new_materials"),
                new MaterialListType(this).getType());
        if (newMaterials == null) {
            newMaterials = new ArrayList<String>();
        }
        unlockMissionId = preferences.getString("unlockMission");

        videoPath = getIntent().getStringExtra("video_path");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter = new EffectAdapter(this));
        // The surface callback is added after videoPath and the adapter are set, because it may
        // fire as soon as the surface exists.
        previewSurface.getHolder().addCallback(new SurfaceCallback(this));

        // Each tab's tip dot is hidden once its preference flag is true.
        if (preferences.getBooleanOrFalse(PrefKeys.KEY_TAB_FILTER)) {
            filterTip.setVisibility(View.GONE);
        }
        if (preferences.getBooleanOrFalse(PrefKeys.KEY_TAB_FUN)) {
            funTip.setVisibility(View.GONE);
        }
        if (preferences.getBooleanOrFalse(PrefKeys.KEY_TAB_MV)) {
            mvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Calls the base back handler directly, so it skips the loading check in this class's
     * onBackPressed.
     */
    protected final void backButton() {
        super.onBackPressed();
    }

    protected final void previewButton() {
        // The visible cover means nothing is playing, so the button starts a preview; otherwise it
        // stops the mix and pauses both players.
        if (previewCover.getVisibility() == View.VISIBLE) {
            previewEffect(currentEffect);
        } else {
            stopMixing();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
            previewCover.setVisibility(View.VISIBLE);
        }
    }

    protected final void filterTab() {
        filterTab.setSelected(true);
        mvTab.setSelected(false);
        funTab.setSelected(false);
        // Reloads the list from the DAO so state changes such as unlocks appear when the tab
        // opens.
        filterEffects = effectDao.getEffects(1);
        mode = MixMode.FILTER;
        nextButton.setEnabled(true);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(filterPosition);
        // Stops the old preview loop before the new one starts, because previewEffect waits on the
        // lock the loop holds.
        stopMixing();
        // An empty list or an out-of-range index throws, and the exception is ignored, leaving no
        // preview.
        try {
            previewEffect(filterEffects.get(filterPosition));
        } catch (Exception e) {
        }
    }

    protected final void mvTab() {
        filterTab.setSelected(false);
        mvTab.setSelected(true);
        funTab.setSelected(false);
        mvEffects = effectDao.getEffects(2);
        mode = MixMode.MV;
        nextButton.setEnabled(true);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(mvPosition);
        stopMixing();
        try {
            previewEffect(mvEffects.get(mvPosition));
        } catch (Exception e) {
        }
    }

    protected final void funTab() {
        filterTab.setSelected(false);
        mvTab.setSelected(false);
        funTab.setSelected(true);
        funEffects = effectDao.getEffects(3);
        mode = MixMode.FUN;
        // The next button is disabled on the fun tab; pickMusic also disables it until the picker
        // returns.
        nextButton.setEnabled(false);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(funPosition);
        stopMixing();
        try {
            previewEffect(funEffects.get(funPosition));
        } catch (Exception e) {
        }
    }

    protected final void pickMusic() {
        switch (mode) {
            case FILTER:
                // Modes without a music slot keep the previous musicId.
                musicId = filterEffect == null ? "4000" : filterEffect.getEffect_id();
                break;
            case MV:
                musicId = mvEffect == null ? "4000" : mvEffect.getEffect_id();
                break;
            default:
                break;
        }
        if (decorView == null) {
            decorView = getWindow().getDecorView();
        }
        if (decorView != null) {
            // Divisor is density times 2; at density 3 and a 1080x1920 window the background
            // snapshot is 180x320.
            float scaleFactor = 2;
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            scaleFactor = dm.density * scaleFactor;
            blurBitmap = Bitmap.createBitmap((int) (decorView.getWidth() / scaleFactor),
                    (int) (decorView.getHeight() / scaleFactor), Config.ARGB_8888);
            blurCanvas = new Canvas(blurBitmap);
            blurCanvas.scale(1 / scaleFactor, 1 / scaleFactor);
            decorView.draw(blurCanvas);
        }
        // Request code 2748 is matched in onActivityResult to read the chosen music id.
        startActivityForResult(MixMusicSelectActivity_.builder(this)
                .get()
                .putExtra("music_id", musicId)
                .putExtra("bg", blurBitmap), 2748);
        // Kept disabled until onActivityResult turns it back on.
        nextButton.setEnabled(false);
    }

    protected final void muteButton() {
        // Selected means muted: the video player goes to volume 0, and renderEffectVideo uses 0
        // instead of 0.5 as the video's level.
        muteButton.setSelected(!muteButton.isSelected());
        ToastUtil.show(muteButton.isSelected() ? R.string.mix_tip_mute : R.string.mix_tip_unmute,
                !muteButton.isSelected());
        if (videoPlayer != null) {
            videoPlayer.setVolume(muteButton.isSelected() ? 0 : 1f, muteButton.isSelected() ? 0 : 1f);
        }
    }

    /**
     * 停止预览并开始渲染特效视频
     */
    protected final void cancelPreview() {
        // Unlike stopMixing, it also shows the cover, loading and progress views, which onResume
        // and onBackPressed read as "render in progress".
        mixing = false;
        previewCover.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        MediaMixer.stopMix();
        MediaMixer.destroy();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        renderEffectVideo();
    }

    /**
     * 渲染特效视频(界面在前台时完成后跳转到分享界面)
     */
    protected void renderEffectVideo() {
        try {
            synchronized (lock) {
                // Uses the last previewed effect; with none, the loading view is hidden and
                // nothing renders.
                final Effect effect = currentEffect;
                Effect defaultEffect = null;
                try {
                    switch (mode) {
                        case FILTER:
                            defaultEffect = filterEffect;
                            break;
                        case MV:
                            defaultEffect = mvEffect;
                            break;
                        case FUN:
                            defaultEffect = funEffect;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    setViewVisibility(loadingView, View.GONE);
                    return;
                }
                if (effect == null) {
                    setViewVisibility(loadingView, View.GONE);
                    return;
                } else {
                    // Only bits 4 and 8 are tested: 4 alone shows the wechat unlock dialog, 8
                    // alone the weibo one, and 12 or 0 fall through to rendering.
                    switch (effect.getEffect_state() & 0xc) {
                        case 4:
                            // 需要分享到微信解锁
                            UnlockDialog dialog = new UnlockDialog();
                            dialog.showWithListener(getSupportFragmentManager(), Html.fromHtml(getResources().getString(R.string.mix_unlock_tip_wechat)),
                                    getString(R.string.mix_unlock_go_wechat), new UnlockListener(this, effect));
                            setViewVisibility(loadingView, View.GONE);
                            return;
                        case 8:
                            // 需要分享到微博解锁
                            unlockMissionId = effect.getEffect_id();
                            preferences.putString("unlockMission", unlockMissionId);
                            UnlockDialog dialog2 = new UnlockDialog();
                            dialog2.showWithListener(getSupportFragmentManager(), Html.fromHtml(getResources().getString(R.string.mix_unlock_tip_weibo)),
                                    getString(R.string.mix_unlock_go_weibo), null);
                            setViewVisibility(loadingView, View.GONE);
                            return;
                    }
                }
                // Absolute path of the mode's music file, or null when there is none or its URL is
                // empty.
                String defaultFile = null;
                if (defaultEffect != null) {
                    defaultFile = defaultEffect.getEffect_url();
                    if (!TextUtils.isEmpty(defaultFile)) {
                        defaultFile = materialDir + defaultFile;
                    }
                }
                // The length passed, 921,600, equals the buffer's 230,400 ints times 4 bytes.
                MediaMixer.setEffectTrailer(effectTrailerBuffer, 480 * 480 * 4);
                final int effectId = Integer.valueOf(effect.getEffect_id().substring(1));
                int soId = mode.ordinal();
                if (effectId == 0) {
                    soId = 0;
                }
                final int soEffectId = soId;
                MediaMixer.setEffectConfig(soEffectId, effectId, soId == 0 ? materialDir + "1000"
                        : materialDir + effect.getEffect_id(), defaultFile);
                if (!MDApplication.videoSaveDir.exists()) {
                    MDApplication.videoSaveDir.mkdirs();
                }
                // The key is the effect hash, then the music hash or "null", then the mute flag,
                // e.g. "1a2b#null#false".
                String renderKey = Integer.toHexString(effect.hashCode())
                        + (defaultEffect == null ? "#null" : ("#" + Integer.toHexString(defaultEffect.hashCode())))
                        + "#" + muteButton.isSelected();
                // Re-renders only when the key changed, or no earlier output exists on disk;
                // otherwise the earlier file is reused.
                if (!TextUtils.equals(renderKey, lastRenderKey) || TextUtils.isEmpty(outputPath)
                        || !new File(outputPath).isFile()) {
                    lastRenderKey = renderKey;
                    // The file name is "mix_" plus the timestamp and ".mp4" under videoSaveDir,
                    // which was created just above if missing.
                    outputPath = MDApplication.videoSaveDir.getAbsolutePath() + File.separator + "mix_"
                            + dateFormat.format(new Date()) + ".mp4";
                    MediaMixer.doMVEffectRende(
                            videoPath,
                            muteButton.isSelected() ? 0 : 0.5f,
                            1.0f,
                            480,
                            480,
                            1572864,
                            outputPath);
                    // The tag "2-3", "2-1" or "2-2" follows soEffectId, and nothing is sent when
                    // the effect id is 0.
                    if (effectId != 0) {
                        switch (soEffectId) {
                            case 0:
                                com.umeng.a.g.a(this, "2-3", effect.getEffect_id());
                                break;
                            case 1:
                                com.umeng.a.g.a(this, "2-1", effect.getEffect_id());
                                break;
                            case 2:
                                com.umeng.a.g.a(this, "2-2", effect.getEffect_id());
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Built even when the render was skipped, so a reused output still reaches the
                // share screen.
                shareIntent = VideoShareActivity_.createBuilder(this)
                        .get()
                        .putExtra("video_path", outputPath);
                if (soEffectId != 0) {
                    shareIntent.putExtra("mission", unlockMissionId);
                }

                // When paused, the loading view stays visible and onResume later opens the share
                // screen from shareIntent.
                if (resumed) {
                    /* 如果已经到达前台则直接跳转分享界面 */
                    startActivity(shareIntent);
                    MediaMixer.stopMix();
                    MediaMixer.destroy();
                    setViewVisibility(loadingView, View.GONE);
                }
            }
        } finally {
            // Hiding progress in every case tells onResume that the render finished.
            setViewVisibility(progressView, View.GONE);
        }
    }

    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The music choice is applied only for the picker's request and an OK result; a cancel
        // keeps the earlier music.
        if (requestCode == 2748) {
            nextButton.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                musicId = data.getStringExtra("music_id");
                com.umeng.a.g.a(this, "2-4", musicId);
                // Music can't be chosen for the fun tab, so its result is ignored.
                switch (mode) {
                    case FILTER:
                        filterEffect = effectDao.getEffect(musicId);
                        break;
                    case MV:
                        mvEffect = effectDao.getEffect(musicId);
                        break;
                    case FUN:
                    default:
                        break;
                }
            }
        }
        // Runs for every result, because the picker may have paused this activity and onPause
        // released the player.
        try {
            if (videoPlayer == null) {
                videoPlayer = new MediaPlayer();
                videoPlayer.setDataSource(videoPath);
                videoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                videoPlayer.setVolume(muteButton.isSelected() ? 0 : 1f, muteButton.isSelected() ? 0 : 1f);
                videoPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restarts the preview so the new music is heard; it does nothing if no effect was ever
        // previewed.
        previewEffect(currentEffect);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loading view shows, so a render in progress is not left
        // behind.
        if (!(loadingView.getVisibility() == View.VISIBLE)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but still runs those already queued.
        executor.shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Clearing mixing makes the preview loop exit after its current pass.
        mixing = false;
        if (videoPlayer != null) {
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer = null;
        }
        if (audioPlayer != null) {
            audioPlayer.reset();
            audioPlayer.release();
            audioPlayer = null;
        }
        previewCover.setVisibility(View.VISIBLE);
        // The native mixer is stopped only when no render is pending, so a render started before
        // the pause is not cut short.
        if (loadingView.getVisibility() == View.GONE) {
            MediaMixer.stopMix();
            MediaMixer.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        try {
            if (videoPlayer == null) {
                videoPlayer = new MediaPlayer();
                videoPlayer.setDataSource(videoPath);
                videoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                videoPlayer.setVolume(muteButton.isSelected() ? 0 : 1f, muteButton.isSelected() ? 0 : 1f);
                videoPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading visible with progress gone means a render finished while paused; the share
        // screen opens if an intent exists, then loading is hidden.
        if (loadingView.getVisibility() == View.VISIBLE && progressView.getVisibility() == View.GONE) {
            if (shareIntent != null) {
                startActivity(shareIntent);
                MediaMixer.stopMix();
                MediaMixer.destroy();
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Parsed from the decoded config JSON: wechat lists effect ids that get bit 4, weibo ids that
     * get bit 8.
     */
    public class MaterialLock extends BaseBean {
        List<String> wechat;
        List<String> weibo;
    }
}
