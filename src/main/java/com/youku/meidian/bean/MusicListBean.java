/*
 * Holds one page of music items and the update_time that came with it.
 */
package com.youku.meidian.bean;

import com.youku.meidian.greendao.effect.Music;

import java.util.List;

/**
 * A page of shop/music/list.json.
 */
public class MusicListBean extends BaseBean {
    public List<Music> items;
    public long update_time;
}
