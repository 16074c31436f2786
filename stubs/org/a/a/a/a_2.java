// Facade: androidannotations-api 3.3.2's ActivityIntentBuilder leaves startForResult abstract
// (AndroidAnnotations generates it in each builder); this keeps that one method for the builders.
package org.a.a.a;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public abstract class a_2<I extends a_2<I>> extends ActivityIntentBuilder<I> {
    public a_2(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }

    @Override
    public void startForResult(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent, lastOptions);
        }
    }
}
