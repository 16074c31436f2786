// Facade: hands on to EventBus 2.4.0's default bus, the one bus behind every name.
package a.a.b;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.lang.reflect.Field;
import java.util.Map;

public class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 a() {
        return instance;
    }

    /**
     * 2.4.0 refuses a subscriber with a public onEvent method of an unknown suffix (onEventList):
     * such a class is registered again with that check off, so its onEvent handlers still run.
     */
    public void a(Object subscriber) {
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            skipMethodVerification(subscriber.getClass());
            EventBus.getDefault().register(subscriber);
        }
    }

    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }

    /** What EventBusBuilder.skipMethodVerificationFor does, for the bus already built. */
    @SuppressWarnings("unchecked")
    private static void skipMethodVerification(Class<?> type) {
        try {
            Field finderField = EventBus.class.getDeclaredField("subscriberMethodFinder");
            finderField.setAccessible(true);
            Object finder = finderField.get(EventBus.getDefault());
            Field skipField = finder.getClass().getDeclaredField("skipMethodVerificationForClasses");
            skipField.setAccessible(true);
            Map<Class<?>, Class<?>> skip = (Map<Class<?>, Class<?>>) skipField.get(finder);
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                skip.put(c, c);
            }
        } catch (ReflectiveOperationException e) {
            throw new EventBusException(e);
        }
    }
}
