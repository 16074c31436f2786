package com.youku.meidian.config;

/**
 * Where a push or link jump leads (extra "key_jumper_from").
 */
public enum JumperSource {
    Video, Activity, FirendDynamic
}
