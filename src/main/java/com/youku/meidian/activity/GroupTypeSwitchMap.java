package com.youku.meidian.activity;

import com.youku.meidian.config.GroupType;

/**
 * Maps each GroupType ordinal to a case number 1 to 3. Every other constant stays 0.
 */
final class GroupTypeSwitchMap {
    // GroupType 在 switch 语句中对应的分支序号
    static final int[] groupTypeCases = new int[GroupType.values().length];

    static {
        // A constant missing at run time is skipped, so class setup still succeeds.
        try {
            groupTypeCases[GroupType.Video.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupTypeCases[GroupType.Activity.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupTypeCases[GroupType.FirendDynamic.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
