// A stand-in for the App Inventor runtime.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    /** Hands the event with its arguments to the screen of the component. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        return component.getDispatchDelegate().dispatchEvent(component, eventName, args);
    }
}
