// Facade: hands on to androidannotations-api 3.3.2's ActivityIntentBuilder.
package org.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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

    public Intent a() {
        return get();
    }

    public Intent buildIntent() {
        return get();
    }
}
