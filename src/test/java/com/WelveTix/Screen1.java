package com.WelveTix;

import android.os.Bundle;
import android.view.KeyEvent;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;

/** The example screen: it does the App Inventor host's part for one arrangement and the extension. */
public class Screen1 extends Form {
    HVArrangement arrangement;
    WelveTix webViewer;
    String pageFinished;
    private boolean handingOn;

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
        if (component != webViewer || !eventName.equals("OnPageFinished")) {
            return false;
        }
        pageFinished = "OnPageFinished: height " + args[0] + ", " + webViewer.CurrentUrl();
        System.out.println(pageFinished);
        return true;
    }

    /** Back key presses go to the component; what it hands back to this form, Activity answers. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || handingOn) {
            return super.onKeyDown(keyCode, event);
        }
        handingOn = true;
        try {
            return webViewer.onKeyDown(keyCode, event);
        } finally {
            handingOn = false;
        }
    }
}
