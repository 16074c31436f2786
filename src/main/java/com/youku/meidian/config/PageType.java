package com.youku.meidian.config;

/**
 * Feed a media list shows; its name is stored as the video_type of cached media.
 */
public enum PageType {
    Recommend, Dynamic, MySpace, OtherSpace, Local
}
