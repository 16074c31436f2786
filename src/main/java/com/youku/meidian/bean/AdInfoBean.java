package com.youku.meidian.bean;

/**
 * One ad of common/init.json: the image and how long it shows, in milliseconds.
 */
public class AdInfoBean extends BaseBean {
    public String image;
    public long duration;
}
