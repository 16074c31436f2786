package com.youku.meidian.activity;

import com.youku.meidian.config.JumperSource;

/**
 * Maps each JumperSource ordinal to a case number 1 to 3. Every other constant stays 0.
 */
final class JumperSourceSwitchMap {
    // JumperSource 在 switch 语句中对应的分支序号
    static final int[] groupTypeCases = new int[JumperSource.values().length];

    static {
        // A constant missing at run time is skipped, so class setup still succeeds.
        try {
            groupTypeCases[JumperSource.Video.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupTypeCases[JumperSource.Activity.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupTypeCases[JumperSource.FirendDynamic.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
