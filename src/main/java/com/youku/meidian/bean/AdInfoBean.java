package com.youku.meidian.bean;

/**
 * One ad of common/init.json: the image, how long it shows (milliseconds) and the page a tap opens.
 */
public class AdInfoBean extends BaseBean {
    public String image;
    public long duration;
    public String action;
}
