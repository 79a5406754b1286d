package com.WelveTix;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Starts the example screen; run it with mvn -B test -Dtest=Start -Durl=... */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        WebView page = (WebView) ((FrameLayout) screen.arrangement.getView()).getChildAt(0);
        // Robolectric's WebView loads no page: play the renderer's part for the URL it was given.
        ShadowWebView renderer = shadowOf(page);
        renderer.pushEntryToHistory(page.getUrl());
        renderer.getWebViewClient().onPageFinished(page, page.getUrl());
    }
}
