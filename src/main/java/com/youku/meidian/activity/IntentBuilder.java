package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

/**
 * Intents built here launch MixMusicSelectActivity_, the underscored activity class.
 */
public final class IntentBuilder extends a_2<IntentBuilder> {

    public IntentBuilder(Context context) {
        super(context, MixMusicSelectActivity_.class);
    }
}
