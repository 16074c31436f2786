// Facade: EventBus 2.4.0 under this name, posting on the same bus as a.a.b.c_2.
package lib.events.bus;

import a.a.b.c_2;

public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return instance;
    }

    public void post(Object event) {
        c_2.a().c(event);
    }
}
