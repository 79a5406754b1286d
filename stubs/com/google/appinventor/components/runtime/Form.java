// A stand-in for the App Inventor runtime.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** The screen: its own container, and where the events of its components arrive. */
public class Form extends Activity implements ComponentContainer {
    @Override
    public Form $form() {
        return this;
    }

    @Override
    public Activity $context() {
        return this;
    }

    /** A screen handles the events of its components here; the base handles none. */
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        return false;
    }
}
