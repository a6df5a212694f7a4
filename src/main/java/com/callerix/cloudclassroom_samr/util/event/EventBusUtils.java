/*
 * Wraps the process-wide default EventBus with checked register and unregister calls.
 */
package com.callerix.cloudclassroom_samr.util.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus. An object is registered at most once, and unregistering one that is not
 * registered does nothing.
 */
public class EventBusUtils {
    public static final EventBus bus = EventBus.getDefault();

    public static void register(Object subscriber) {
        // EventBus throws when an object is registered twice. This check lets callers call
        // register repeatedly.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
