// Stand-in for the Youth banner 2.x (served 2.2.x lacks setDelayTime): a page indicator the banner shows over its pages.
package com.youth.banner.indicator;

import android.view.View;

public interface Indicator {

    View getIndicatorView();

    /** The banner has count pages and now shows the one at position. */
    void onPageChanged(int count, int position);
}
