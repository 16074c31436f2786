/*
 * Builder that passes a Context and MaterialManagerActivity_.class to its a_2 superclass
 * constructor and adds nothing else.
 */
package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

public final class MaterialManagerIntentBuilder extends a_2<MaterialManagerIntentBuilder> {

    public MaterialManagerIntentBuilder(Context context) {
        super(context, MaterialManagerActivity_.class);
    }
}
