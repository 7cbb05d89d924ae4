package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a subscriber on the default EventBus; safe to call twice either way.
 */
public class EventBusRegistrar {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
