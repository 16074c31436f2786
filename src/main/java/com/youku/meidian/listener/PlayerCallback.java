package com.youku.meidian.listener;

import com.youku.meidian.customUi.MVPlayView;

/**
 * 视频播放中回调接口
 */
public interface PlayerCallback {
    /** 
     * 视频播放事件回调
     * 
     * @param view
     *                视频播放page
     * @param event
     *                视频播放事件
     */
    void onPlayerEvent(final MVPlayView view, final int event);
}
