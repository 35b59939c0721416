package com.al.education.widget.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Gallery look for a ViewPager: the centred page is full size and a page shrinks linearly to
 * MIN_SCALE as it moves one page width away; pages further out stay at MIN_SCALE.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position >= -1 && position <= 1) {
            scale = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
