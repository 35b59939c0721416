// Stand-in for ScrollableLayout (not served here): the container interface through which pages name their scrolling view.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
