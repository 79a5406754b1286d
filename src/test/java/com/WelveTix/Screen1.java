/*
 * Hosts one extension WebView in a single arrangement, loading the url system property or a
 * localhost default. The extension's events arrive through dispatchEvent, which records and prints
 * the page-finished one for the tests to read.
 */
package com.WelveTix;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;

/** The example screen: it does the App Inventor host's part for one arrangement and the extension. */
public class Screen1 extends Form {
    HVArrangement arrangement;
    WelveTix webViewer;
    String pageFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrangement = new HVArrangement(this);
        setContentView(arrangement.getView());
        webViewer = new WelveTix(this);
        webViewer.CreateWebView(arrangement, System.getProperty("url", "http://localhost/"), 320, 480, true, true);
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        // Any other component or event is left unhandled by returning false, as the base screen
        // does.
        if (component != webViewer || !eventName.equals("OnPageFinished")) {
            return false;
        }
        // The first event argument is the page's content height.
        pageFinished = "OnPageFinished: height " + args[0] + ", " + webViewer.CurrentUrl();
        System.out.println(pageFinished);
        return true;
    }
}
