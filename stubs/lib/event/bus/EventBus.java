// Facade: EventBus 2.4.0 under this name, posting on the same bus as a.a.b.c_2.
package lib.event.bus;

import a.a.b.c_2;

public class EventBus {
    private static final EventBus instance = new EventBus();

    public static EventBus getDefault() {
        return instance;
    }

    public void post(Object event) {
        c_2.a().c(event);
    }
}
