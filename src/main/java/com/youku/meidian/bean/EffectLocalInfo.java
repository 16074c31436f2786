package com.youku.meidian.bean;

import java.util.List;

/**
 * config.json of a downloaded material; the android part names its files.
 */
public class EffectLocalInfo extends BaseBean {
    public Platform android;

    public static class Platform {
        public List<String> video;
        public String audio;
    }
}
