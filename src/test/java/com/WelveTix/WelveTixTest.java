/*
 * Tests drive the extension through a fresh example screen for each test and find its WebView in
 * the arrangement's layout. Robolectric's WebView loads nothing, so the tests push history
 * entries, call the WebView client's callbacks and idle the main looper themselves. They then
 * check what the extension reports. The hdpi qualifier sets the density to 1.5 for the size
 * checks.
 */
package com.WelveTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** What the extension does, through the example screen; the tests play the renderer's part. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class WelveTixTest {
    private Screen1 screen;
    private WelveTix webViewer;
    private FrameLayout layout;

    @Before
    public void startScreen() {
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        webViewer = screen.webViewer;
        layout = (FrameLayout) screen.arrangement.getView();
    }

    private WebView page() {
        // The last child is the newest WebView, since CreateWebView adds another without removing
        // the earlier one, as the size test's two children show.
        return (WebView) layout.getChildAt(layout.getChildCount() - 1);
    }

    private ShadowWebView renderer() {
        return shadowOf(page());
    }

    /** Loads a page as the renderer would, with its history entry. */
    private void load(String url) {
        webViewer.GoToUrl(url);
        // GoToUrl alone adds no history under Robolectric, so each load pushes its own entry to
        // let the back and forward steps work.
        renderer().pushEntryToHistory(url);
    }

    @Test
    public void createWebViewPutsASizedWebViewIntoTheArrangement() {
        webViewer.CreateWebView(screen.arrangement, "http://localhost/b", 101, 201, true, false);
        assertEquals(2, layout.getChildCount());
        assertEquals("http://localhost/b", page().getUrl());
        // At density 1.5, 101 by 201 becomes 151.5 by 301.5, and the expected 151 by 301 means the
        // fraction is dropped.
        assertEquals(151, page().getLayoutParams().width);
        assertEquals(301, page().getLayoutParams().height);
        WebSettings settings = page().getSettings();
        assertTrue(settings.getUseWideViewPort() && settings.getLoadWithOverviewMode());
        assertFalse(settings.getBuiltInZoomControls());
        assertTrue(settings.getJavaScriptEnabled());
    }

    @Test
    public void webViewStringIsWhatThePageReadsAndStartsAnewWithEachWebView() {
        WelveTix.WebViewInterface appInventor = (WelveTix.WebViewInterface) renderer().getJavascriptInterface("AppInventor");
        // A new WebView's string starts as a single space, both here and after the later
        // CreateWebView.
        assertEquals(" ", appInventor.getWebViewString());
        webViewer.WebViewString("from the blocks");
        assertEquals("from the blocks", appInventor.getWebViewString());
        assertEquals("from the blocks", webViewer.WebViewString());

        webViewer.CreateWebView(screen.arrangement, "http://localhost/b", 100, 100, true, true);
        assertEquals(" ", webViewer.WebViewString());
    }

    @Test
    public void currentUrlIsThePageOfGoToUrlOrEmptyWithNone() {
        webViewer.GoToUrl("http://localhost/a");
        assertEquals("http://localhost/a", webViewer.CurrentUrl());

        // With a null URL the new WebView has no page, and CurrentUrl gives the empty string
        // rather than null.
        webViewer.CreateWebView(screen.arrangement, null, 100, 100, true, true);
        assertEquals("", webViewer.CurrentUrl());
    }

    @Test
    public void historyStepsBackAndForward() {
        // With no history yet, going back leaves the start page, which is the localhost default
        // when no url system property is set.
        webViewer.GoBack();
        assertEquals("http://localhost/", webViewer.CurrentUrl());
        load("http://localhost/a");
        load("http://localhost/b");
        assertTrue(webViewer.CanGoBack());
        assertFalse(webViewer.CanGoForward());

        webViewer.GoBack();
        assertEquals("http://localhost/a", webViewer.CurrentUrl());
        assertTrue(webViewer.CanGoForward());
        webViewer.GoForward();
        assertEquals("http://localhost/b", webViewer.CurrentUrl());
    }

    @Test
    public void aLinkLoadsInTheSameWebView() {
        // Returning true tells the WebView that the client handled the link itself, and it does so
        // by loading the link into this same WebView.
        assertTrue(renderer().getWebViewClient().shouldOverrideUrlLoading(page(), "http://localhost/link"));
        assertEquals("http://localhost/link", webViewer.CurrentUrl());
    }

    @Test
    public void onPageFinishedReachesTheScreenWithTheContentHeight() {
        renderer().performSuccessfulPageLoadClientCallbacks();
        webViewer.GoToUrl("http://localhost/a");
        // Idling the main looper runs any work still queued from the load before the screen's
        // recorded text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OnPageFinished: height " + webViewer.GetContentHeight() + ", http://localhost/a",
                screen.pageFinished);
    }

    @Test
    public void clearCachesClearsTheDiskFilesToo() {
        webViewer.ClearCaches();
        assertTrue(renderer().wasClearCacheCalled() && renderer().didClearCacheIncludeDiskFiles());
    }

    @Test
    public void zoomReachesTheWebView() {
        webViewer.Zoom(2);
        assertThrows(IllegalArgumentException.class, () -> webViewer.Zoom(101));
    }

    @Test
    public void backKeyOnTheWebViewStepsBackWhileItCanAndElseGoesOn() {
        load("http://localhost/a");
        load("http://localhost/b");
        // The renderer hands a key pressed on the focused WebView to its key listener.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(page(), "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(keys.onKey(page(), KeyEvent.KEYCODE_BACK, back));
        assertEquals("http://localhost/a", webViewer.CurrentUrl());
        // At a there is nothing earlier in history, so the listener returns false and the key goes
        // on to other handlers.
        assertFalse(keys.onKey(page(), KeyEvent.KEYCODE_BACK, back));
    }
}
