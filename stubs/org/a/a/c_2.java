// Facade: hands on to androidannotations-api 3.3.2's BackgroundExecutor.Task (no delay).
package org.a.a;

import org.androidannotations.api.BackgroundExecutor;

public abstract class c_2 extends BackgroundExecutor.Task {
    public c_2(String id, String serial) {
        super(id, 0, serial);
    }

    public abstract void a();

    @Override
    public void execute() {
        a();
    }
}
