// Stand-in for the Crosswalk web runtime (not served here): a FrameLayout holding an android.webkit.WebView that every call is handed on to.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Note that android.webkit shows a page only the methods of an added object that carry
 * android.webkit.JavascriptInterface; on a device, methods marked with this package's
 * JavascriptInterface alone stay hidden from the page.
 */
public class XWalkView extends FrameLayout {
    private final WebView webView;
    private final XWalkSettings settings;
    private final XWalkNavigationHistory navigationHistory;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new XWalkSettings(webView.getSettings());
        navigationHistory = new XWalkNavigationHistory(webView);
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public void setUIClient(XWalkUIClient client) {
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void setResourceClient(XWalkResourceClient client) {
        webView.setWebViewClient(new WebViewClient());
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        webView.getSettings().setJavaScriptEnabled(XWalkPreferences.getBooleanValue(XWalkPreferences.ENABLE_JAVASCRIPT));
        webView.loadUrl(url);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return navigationHistory;
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        webView.clearFormData();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }

    public void onDestroy() {
        webView.destroy();
    }
}
