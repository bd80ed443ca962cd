// Hand-on to org.greenrobot.eventbus.EventBus (its default bus).
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }

    public final void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public final void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public final void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
