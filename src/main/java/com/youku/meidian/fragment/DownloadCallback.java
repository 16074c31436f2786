/*
 * Receives notice that a song finished downloading, or of a reset.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.greendao.effect.Music;

public interface DownloadCallback {
    
    public void onDownloaded(Music music);
    
    public void onDownloadReset();
}
