/*
 * Hands the context and the CameraActivity_ class to its base class a_2.
 */
package com.youku.meidian.activity;

import android.content.Context;

public final class CameraActivityBuilder
    extends org.a.a.a.a_2<CameraActivityBuilder>
{

    public CameraActivityBuilder(Context context)
    {
        super(context, CameraActivity_.class);
    }
}
