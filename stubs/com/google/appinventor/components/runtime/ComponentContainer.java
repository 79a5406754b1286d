// A stand-in for the App Inventor runtime.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** What holds components: the screen and its activity. */
public interface ComponentContainer {
    Form $form();

    Activity $context();
}
