package com.youku.meidian.bean;

/**
 * A local video; duration is shown as text, like "01:05".
 */
public class VideoItem {
    public int id;
    public String filePath;
    public String thumbPath;
    public String duration;
}
