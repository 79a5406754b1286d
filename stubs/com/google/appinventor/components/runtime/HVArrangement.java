// A stand-in for the App Inventor runtime.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.FrameLayout;

/** An arrangement on a screen; its view is a FrameLayout. */
public class HVArrangement {
    private final FrameLayout view;

    public HVArrangement(ComponentContainer container) {
        view = new FrameLayout(container.$context());
    }

    public View getView() {
        return view;
    }
}
