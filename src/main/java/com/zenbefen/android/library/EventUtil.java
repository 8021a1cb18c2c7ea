/*
 * Wraps the default EventBus. A shared instance registers and unregisters subscribers only when
 * needed and posts EventBeans built from sign, action and payload. isEvent lets a subscriber match
 * a received bean against a sign and action.
 */
package com.zenbefen.android.library;

import com.zenbefen.android.library.bean.EventBean;

import de.greenrobot.event.EventBus;

/** The app's event bus (EventBus 2): subscribers get EventBeans in onEventMainThread(EventBean). */
public class EventUtil {

    private static final EventUtil sInstance = new EventUtil();

    public static EventUtil getInstance() {
        return sInstance;
    }

    /** Registers the subscriber unless it is registered already. */
    public void register(Object subscriber) {
        // The check first avoids EventBus's exception when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(String sign, String action, Object object) {
        EventBus.getDefault().post(new EventBean(sign, action, object));
    }

    public static boolean isEvent(EventBean bean, String sign, String action) {
        // Both arguments must be non-null and equal to the bean's fields; a null bean, sign or
        // action gives false.
        return bean != null && sign != null && sign.equals(bean.sign) && action != null && action.equals(bean.action);
    }
}
