/*
 * Shows two tabs in one content area, a fragment for picking music and a fragment for managing it,
 * and swaps them by fragment transactions. onCreate finds the views and applies the background
 * bitmap from the intent. It reads the preselected music_id, builds both fragments, restores the
 * new-music badge from a stored flag and starts a loader thread. Downloads report back through
 * onDownloaded, which puts the new music first in musicList and hands the list to the select
 * fragment. They also report through onDownloadReset, which shows the badge and stores the flag so
 * it lasts across launches. Done returns the selected id with RESULT_OK.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.fragment.DownloadCallback;
import com.youku.meidian.fragment.MusicListFragment;
import com.youku.meidian.fragment.MusicSelectFragment;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

/**
 * 音乐选择或管理页面。
 */
public class MixMusicSelectAndManageActivity extends BaseActivity
    implements View.OnClickListener, DownloadCallback {

  private View backView;
  private View confirmView;
  private View selectTab;

  private View manageTab;
  private View selectButton;
  private View manageButton;
  private PrefStore preferences;
  private View newMusicBadge;

  MusicSelectFragment musicSelectFragment;
  MusicListFragment musicManageFragment;

  /**
   * 音乐数据
   */
  List<Music> musicList;

  /**
   * 当前选择的音乐ID
   */
  long selectedMusicId = 4000L;

  /**
   * 操作音乐数据
   */
  EffectDbManager musicManager;

  /**
   * The music manager is fetched at construction, before onCreate runs.
   */
  public MixMusicSelectAndManageActivity() {
    ManagerFactory.getInstance();
    musicManager = ManagerFactory.getMaterialManager();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.animarotatetosmallhalf, R.anim.animatorrotatetosmallhalf);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.materials_return:
        // Back sets no result.
        super.onBackPressed();
        break;
      case R.id.materials_done:
        // The chosen id goes back under the same music_id key that onCreate reads it from.
        Intent data = new Intent().putExtra("music_id", selectedMusicId);
        setResult(RESULT_OK, data);
        finish();
        break;
      case R.id.materials_category_select: //选择音乐
        showSelectFragment();
        break;
      case R.id.materials_category_manage:
        //当网络连接不通时，不允许打开管理页面。
        if (!MDApplication.networkConnected) {
          // A tip is shown and the tabs stay as they are.
          ToastUtil.showTip(R.string.reminder_download_failed);
          break;
        }

        //切换到管理Fragment
        android.support.v4.app.FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
        transaction3.replace(R.id.materials_main_content, musicManageFragment);
        // Mirrors showSelectFragment: the shown tab's container is enabled and its own button is
        // disabled, so that button takes no further clicks.
        selectTab.setEnabled(false);
        manageTab.setEnabled(true);
        selectButton.setEnabled(true);
        manageButton.setEnabled(false);
        //如果点击管理按钮之前，看到有提示点，则关闭偏好和提示点
        if (newMusicBadge.getVisibility() == View.VISIBLE) {
          newMusicBadge.setVisibility(View.INVISIBLE);
          // Clearing the stored flag keeps the badge hidden on later launches, because onCreate
          // reads it.
          preferences.putBoolean("new_music_available", false);
        }
        // The commit comes after the badge change, and FragmentTransaction.commit applies the
        // replace asynchronously.
        transaction3.commit();
        break;
    }

  }
  /**
   * 切换到选择音乐
   */
  final void showSelectFragment() {
    // Whatever fragment fills the content area is replaced; neither transaction is added to the
    // back stack.
    android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.materials_main_content, musicSelectFragment);
    selectTab.setEnabled(true);
    manageTab.setEnabled(false);
    selectButton.setEnabled(false);
    manageButton.setEnabled(true);
    transaction.commit();
  }


    @Override
    public final void onDownloaded(Music music) {
        // The new music goes to the front of the shared list, which is then handed to the select
        // fragment and refreshed.
        musicList.add(0, music);
        musicSelectFragment.setMusicList(musicList);
        musicSelectFragment.refresh();
    }

    @Override
    public final void onDownloadReset() {
        // The stored flag brings the badge back on the next launch until the manage tab is opened.
        newMusicBadge.setVisibility(View.VISIBLE);
        preferences.putBoolean("new_music_available", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        backView = findViewById(R.id.materials_return);
        confirmView = findViewById(R.id.materials_done);
        selectTab = findViewById(R.id.materials_fragment_select);
        manageTab = findViewById(R.id.materials_fragment_manage);
        selectButton = findViewById(R.id.materials_category_select);
        manageButton = findViewById(R.id.materials_category_manage);
        newMusicBadge = findViewById(R.id.orange_point);
        Bitmap background = getIntent().getParcelableExtra("bg");
        View mainBody = findViewById(R.id.materials_main_body_part);
        if (background != null) {
            // Skipped when no "bg" bitmap is passed, leaving the layout's own background.
            mainBody.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
        }
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        // 4000 is used when the intent has no music_id, and the select fragment is built with
        // whichever value results.
        selectedMusicId = getIntent().getLongExtra("music_id", 4000L);


        musicSelectFragment = MusicSelectFragment.newInstance(selectedMusicId);
        musicSelectFragment.setListener(new MixMusicSelectListener(this));
        // Receives this activity, which implements DownloadCallback, so downloads can report
        // through onDownloaded and onDownloadReset.
        musicManageFragment = MusicListFragment.newInstance(this);
        // The first page loads now, so a newer list lights the manage tab's badge before it opens.
        musicManageFragment.refresh();

        PrefManager.getInstance();
        preferences = PrefManager.getUserCache();
        // The badge follows the stored flag, not the current music list.
        if (preferences.getBooleanOrFalse("new_music_available")) {
            setVisible(newMusicBadge);
        } else {
            setInvisible(newMusicBadge);
        }
        // Runs on a new thread, so onCreate returns before it finishes.
        new Thread(new MixMusicLoadRunnable(this)).start();
    }


}
