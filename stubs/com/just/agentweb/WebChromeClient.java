// Stand-in for AgentWeb (not served here): the chrome client callers subclass; it also drives the default progress bar.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    /** Set by AgentWeb when useDefaultIndicator() was asked for. */
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
