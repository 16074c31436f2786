package com.youku.meidian.bean;

/**
 * Reply of shop/music/buy.json: where the music file is and its md5.
 */
public class BuyMusicBean extends BaseBean {
    public String url;
    public String md5;
}
