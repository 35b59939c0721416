// Stand-in for the Crosswalk web runtime (not served here): the back/forward history of an XWalkView, handed on to its WebView.
package org.xwalk.core;

import android.webkit.WebView;

public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD, FORWARD
    }

    private final WebView webView;

    XWalkNavigationHistory(WebView webView) {
        this.webView = webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void navigate(Direction direction, int steps) {
        webView.goBackOrForward(direction == Direction.BACKWARD ? -steps : steps);
    }
}
