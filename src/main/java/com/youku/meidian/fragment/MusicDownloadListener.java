/*
 * Tracks one song download started by BuyRequestListener and mirrors its progress on a
 * SubmitProcessButton. Progress is stored as a percentage, so attachButton can restore it when
 * SongListAdapter rebinds a recycled row to the same download. On completion the file's MD5 is
 * checked against the song's, an mp3 entry found by ZipUtils is extracted into the materials
 * directory, and the song is saved to the database and reported to the DownloadCallback. Any error
 * or failed check resets the button to its grey, enabled state.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.FileUtils;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.util.ZipUtils;

final class MusicDownloadListener extends DownloadListener {
    private Music music;
    private SubmitProcessButton button;
    private DownloadCallback listener;
    private int progress;
    
    MusicDownloadListener(Music music, SubmitProcessButton button, DownloadCallback listener) {
        this.music = music;
        this.button = button;
        this.listener = listener;
    }
    
    private void resetButton() {
        ToastUtil.showTip(R.string.download_failed);
        if (button != null) {
            button.setNormalText("");
            button.setProgress(0);
            button.setBackgroundCompat(button.getResources().getDrawable(R.drawable.bg_round_grey));
            button.setEnabled(true);
        }
    }
    
    @Override
    public void onException(Exception e) {
        resetButton();
    }

    @Override
    public void onTextResult(int code, String msg) {
        resetButton();
    }
    
    @Override
    public void onProgress(int downloaded, int total) {
        // Multiplying as a long keeps large byte counts from overflowing int; for example,
        // 3,000,000 of 6,000,000 bytes gives 50. A total of zero throws ArithmeticException.
        int progressValue = (int) (downloaded * 100L / total);
        if (button != null) {
            button.setLoadingText(progressValue + "%");
            button.setProgress(progressValue);
        }
        this.progress = progressValue;
    }
    
    @Override
    public void onDownloaded(String path) {
        try {
            String md5 = DisplayUtils.getFileMd5(path);
            // The comparison ignores case, so upper- and lower-case hex digests both match.
            if (!md5.equalsIgnoreCase(music.getMd5())) {
                resetButton();
                return;
            }

            net.lingala.zip4j.model.FileHeader musicEntry = ZipUtils.findEntry(path, "mp3");
            if (musicEntry == null) {
                resetButton();
                return;
            }
            // Stored relative to materialsDir, e.g. id 42 becomes "bg/42.mp3"; MusicSelectFragment
            // appends this to its own materials path when previewing.
            String musicFile = "bg/" + music.getId() + ".mp3";
            boolean extracResult = ZipUtils.extractFile(path, musicEntry, MDApplication.materialsDir.getAbsolutePath(), musicFile);
            if (!extracResult)
                resetButton();
            else {
                // The state and relative filename are set before the song is reported and stored,
                // so both the callback and the database see the extracted file.
                music.setState(0);
                music.setFilename(musicFile);
                if (listener != null)
                    listener.onDownloaded(music);
                ManagerFactory.getInstance();
                ManagerFactory.getMaterialManager();
                EffectDbManager.insertMusic(music);
                EffectDbManager.addMusicOrder(music.getId());
            }
            
        } finally {
            // The downloaded archive is deleted on every path, including the early returns after a
            // failed check.
            FileUtils.deleteFile(path);
        }
    }
    
    public void attachButton(SubmitProcessButton button) {
        this.button = button;
        if (button != null) {
            button.setLoadingText(progress + "%");
            button.setNormalText(progress + "%");
            button.setProgress(progress);
        }
    }
}
