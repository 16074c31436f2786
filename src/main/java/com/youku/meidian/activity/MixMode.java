package com.youku.meidian.activity;

/**
 * Tab of the effects screen. The ordinal is the native so id of the tab's effects: 0 filters
 * (built in, no material), 1 MV, 2 fun.
 */
enum MixMode {
    FILTER, MV, FUN
}
