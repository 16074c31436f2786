/*
 * Hands the context and the CropVideoActivity_ class to its base class a_2, typed by this builder.
 */
package com.youku.meidian.activity;

import android.content.Context;

public final class CropVideoActivityBuilder
    extends org.a.a.a.a_2<CropVideoActivityBuilder>
{

    public CropVideoActivityBuilder(Context context)
    {
        super(context, CropVideoActivity_.class);
    }
}
