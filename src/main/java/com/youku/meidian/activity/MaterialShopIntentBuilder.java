package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

/**
 * Intents built here launch MaterialShopActivity_, the underscored activity class.
 */
public final class MaterialShopIntentBuilder extends a_2<MaterialShopIntentBuilder> {

    public MaterialShopIntentBuilder(Context context) {
        super(context, MaterialShopActivity_.class);
    }
}
