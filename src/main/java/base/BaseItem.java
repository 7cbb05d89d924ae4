package base;

import org.greenrobot.eventbus.EventBus;

/**
 * An event: post() sends it on the default EventBus.
 */
public class BaseItem {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
