// Stand-in for AgentWeb (not served here): builds an android.webkit.WebView into a parent view and exposes its settings, lifecycle and JavaScript objects.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView webView;
    private final IUrlLoader urlLoader = new IUrlLoader();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final AgentWebSettings agentWebSettings = new AgentWebSettings();
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private boolean destroyed;

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(Builder builder) {
        Activity activity = builder.activity;
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        if (builder.indicator) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height));
            chromeClient.indicator = bar;
        }
        // Only JavaScript and DOM storage are switched on in this stub; AgentWeb's default
        // settings also set cache mode, file access and more.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(chromeClient);
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * This stub's ready() does nothing, because createAgentWeb already built and attached the
     * view. In AgentWeb, createAgentWeb and ready return a PreAgentWeb, and only go returns the
     * AgentWeb.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return this;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public AgentWebSettings getAgentWebSettings() {
        return agentWebSettings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public void destroy() {
        webLifeCycle.onDestroy();
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebChromeClient webChromeClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a thin progress bar over the top of the page while it loads. */
        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    public class IUrlLoader {

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    public class WebLifeCycle {

        public void onPause() {
            if (!destroyed) {
                webView.onPause();
            }
        }

        public void onResume() {
            if (!destroyed) {
                webView.onResume();
            }
        }

        /** Stops the page, takes the view out of its parent and releases it; later calls do nothing. */
        public void onDestroy() {
            if (destroyed) {
                return;
            }
            destroyed = true;
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public class AgentWebSettings {

        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class JsInterfaceHolder {

        /** Makes the object's @JavascriptInterface methods callable from the page under the given name. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }
}
