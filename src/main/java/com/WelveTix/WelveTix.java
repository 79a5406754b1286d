/*
 * Builds an App Inventor extension that places an Android WebView inside a given arrangement and
 * then offers navigation, cache, zoom and page-height calls on it. CreateWebView must run first,
 * because it creates both the WebView and the bridge object that the other methods and the
 * WebViewString property use. Page JavaScript can read a string held by the bridge as
 * window.AppInventor.getWebViewString(), and blocks set it through the property. Each finished
 * page load raises OnPageFinished with the content height, and back presses on the focused view
 * step back through history.
 */
package com.WelveTix;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;

@DesignerComponent(version = WelveTix.VERSION, description = "Create WebViewer. Set zoom and fit. " +
        "Sample Author - sample-site.example ",
        category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "http://extension-author.example/webviewer.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET")
public class WelveTix extends AndroidNonvisibleComponent implements Component {
    
	public Context context;
    public static final int VERSION = 1;
    private WebView addWebView;    

    private ComponentContainer container;
    private WebViewInterface wvInterface;
    /**
     * Screen density factor used to turn the width and height arguments into pixels, e.g. 300 at
     * density 2.0 gives 600 px.
     */
    private float density;

    public WelveTix(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        density = container.$form().getResources().getDisplayMetrics().density;
    }
    
    
    @SimpleProperty(
    	    description = "Gets the WebView's String, which is viewable through Javascript "
    	      + "in the WebView as the window.AppInventor object",
    	    category = PropertyCategory.BEHAVIOR)
    	    public String WebViewString() {
    	    	// Needs CreateWebView to have run, since wvInterface is only assigned there.
    	    	return wvInterface.getWebViewString();
    	    }

    	  @SimpleProperty(
    	    category = PropertyCategory.BEHAVIOR)
    	    public void WebViewString(String newString) {
    		  wvInterface.setWebViewString(newString);
    	    }
    
    @SimpleFunction(description="Create WebView. Set zoom and fit (true or false).")
    public void CreateWebView(HVArrangement layout, String url, int width, int height, boolean fit, boolean zoom){
        // The arrangement's view must be a FrameLayout, otherwise this cast throws.
        FrameLayout disposicion = (FrameLayout)layout.getView();
        // Each call makes a new WebView and bridge, and every later method acts on the newest one
        // only; views added by earlier calls stay in the layout.
        addWebView=new WebView(context);
        addWebView.loadUrl(url);
        // With fit true, the wide viewport and overview mode make the page zoom out to fill the
        // view's width.
        addWebView.getSettings().setUseWideViewPort(fit);
        addWebView.getSettings().setLoadWithOverviewMode(fit);
        addWebView.getSettings().setBuiltInZoomControls(zoom);
        addWebView.getSettings().setJavaScriptEnabled(true);
        
        
        wvInterface = new WebViewInterface(addWebView.getContext());
    	// Page scripts see this object as window.AppInventor, and only its @JavascriptInterface
    	// methods are callable from JavaScript, so the setter is not.
    	addWebView.addJavascriptInterface(wvInterface, "AppInventor");
    	
        addWebView.setWebViewClient(new WebViewClient() {
	       @Override
	       public boolean shouldOverrideUrlLoading(WebView view, String url) {
	           // Followed links load in this same WebView, and returning true tells the WebView
	           // the URL has been handled here.
	           view.loadUrl(url); 
	           return true;
	       }
	       
	       @Override
	       public void onPageFinished(WebView view, String url) {
	    	   OnPageFinished(GetContentHeight());
	    	   
	       }
       });
        // Back pressed on the focused WebView goes to onKeyDown while there is a page to go back to.
        addWebView.setOnKeyListener(new View.OnKeyListener() {
	       @Override
	       public boolean onKey(View v, int keyCode, KeyEvent event) {
	           // Short-circuiting calls onKeyDown only for a back key-down with history to go back
	           // to; any other key or action returns false so the event passes on.
	           return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
	                   && addWebView.canGoBack() && onKeyDown(keyCode, event);
	       }
       });

        disposicion.addView(addWebView);
        // After addView the FrameLayout parent has given the view its own
        // FrameLayout.LayoutParams, so this cast holds and the size can be set from the arguments.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)addWebView.getLayoutParams();
        param.leftMargin=0;
        param.topMargin=0;
        param.height=(int)(height*density);
        param.width=(int)(width*density);
        addWebView.setLayoutParams(param);
    }
    
    @SimpleFunction( description = "Go forward to the next page in the history list. " +
    	        "  Does nothing if there is no next page.")
	public void GoForward() {
	    if (addWebView.canGoForward()) {
	    	addWebView.goForward();
	    }
	}

	@SimpleFunction( description = "Go back to the previous page in the history list." +
	        "  Does nothing if there is no previous page.")
	public void GoBack() {
	    if (addWebView.canGoBack()) {
	    	addWebView.goBack();
	    }
	}
	
	@SimpleFunction( description = "Returns true if the WebViewer can go forward in the" +
			" history list.")
	public boolean CanGoForward() {
	  return addWebView.canGoForward();
	}

	@SimpleFunction( description = "Returns true if the WebViewer can go back in the history list.")
	public boolean CanGoBack() {
	  return addWebView.canGoBack();
	}
	
	@SimpleFunction( description = "Load the page at the given URL.")
	public void GoToUrl(String url) {
	    addWebView.loadUrl(url);
	}
	
	@SimpleFunction( description = "Clear WebView caches.")
	public void ClearCaches() {
	    addWebView.clearCache(true);
	}
	
	public class WebViewInterface {
	    Context mContext;
	    String webViewString;

	    /** Instantiate the interface and set the context */
	    WebViewInterface(Context c) {
	      mContext = c;
	      // Until the property is set, scripts read a single space.
	      webViewString = " ";
	    }
        
	    @JavascriptInterface
	    public String getWebViewString() {
	      return webViewString;
	    }
	    
	    public void setWebViewString(String newString) {
		      webViewString = newString;
		    }
	}
    
	@SimpleProperty(description = "Gets the height of the HTML content. ", category = PropertyCategory.BEHAVIOR)
	public int GetContentHeight(){
		return addWebView.getContentHeight();
	}
	
	@SimpleProperty(description = "URL of the page currently viewed.   This could be different from the Home URL "
	        + "if new pages were visited by following links.",
	        category = PropertyCategory.BEHAVIOR)
	    public String CurrentUrl() {
	        // getUrl is null before any page has loaded, and in that case an empty string is
	        // returned.
	        if (addWebView.getUrl() == null) {
	            return "";
	        } else {
	            return addWebView.getUrl();
	        }
	    }
	
	/**
	 * Goes back when there is history; otherwise hands the key to the form's own handler. Called
	 * from the key listener, the first branch is always the one taken.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if ((keyCode == KeyEvent.KEYCODE_BACK) && addWebView.canGoBack()) {
			  addWebView.goBack();
		    return true;
		  }
		  return container.$form().onKeyDown(keyCode, event);
		}
	
	@SimpleFunction(description = "Zoom from 0.01 to 100.")
	public void Zoom(float zoom){
		// The factor scales the current zoom rather than setting an absolute level, e.g. 2 doubles
		// the page size and 0.5 halves it.
		addWebView.zoomBy(zoom);
	}
	
	@SimpleEvent(description = "On gage finished. Get page height.")
	public void OnPageFinished(int pageHeight){
		// Raises the OnPageFinished block with the height that onPageFinished read when the load
		// ended.
		EventDispatcher.dispatchEvent(this, "OnPageFinished",pageHeight);
	}
}
