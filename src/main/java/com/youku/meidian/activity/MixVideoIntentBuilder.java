package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

/**
 * Intents built here launch MixVideoActivity_, the underscored activity class.
 */
public final class MixVideoIntentBuilder extends a_2<MixVideoIntentBuilder> {

    public MixVideoIntentBuilder(Context context) {
        super(context, MixVideoActivity_.class);
    }
}
