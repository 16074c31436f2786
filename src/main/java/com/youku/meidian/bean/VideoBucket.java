package com.youku.meidian.bean;

/**
 * A folder of local videos; the thumbnail is that of its newest video.
 */
public class VideoBucket {
    public int bucketID;
    public String dirName;
    public int dirItemCount;
    public int videoID;
    public String videoPath;
    public String thumbPath;
}
