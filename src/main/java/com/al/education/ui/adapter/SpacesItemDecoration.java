/*
 * Adds spacing for a two-column grid. The first two items get no top gap and later items get a top
 * gap of twice the space, while each column keeps the space on its side of the divide.
 */
package com.al.education.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 10, position 0 gets top 0, left 0 and right 10, and position 3 gets top 20,
        // left 10 and right 0. The columns are then 20 apart, matching the row gap.
        if (parent.getChildPosition(view) <= 1) {//前两个元素不设高度
            outRect.top = 0;
        } else {
            outRect.top = space * 2;
        }
        if (parent.getChildPosition(view) % 2 == 0) {
            outRect.left = 0;
            outRect.right = space;
        } else {
            outRect.left = space;
            outRect.right = 0;
        }

    }
}
