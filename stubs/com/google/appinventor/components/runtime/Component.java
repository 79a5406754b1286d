// A stand-in for the App Inventor runtime.
package com.google.appinventor.components.runtime;

/** A block-facing component; its events go to the screen that it reports. */
public interface Component {
    Form getDispatchDelegate();
}
