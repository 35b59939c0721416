// Stand-in for CombineBitmap (not served here): places up to nine pictures in a square the way group avatars are drawn.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * One picture fills the square; two to four sit in two columns, five to nine in three. Rows are
 * centred vertically and the first row, which takes the remainder, is centred horizontally.
 */
public class WechatLayoutManager {

    public Bitmap combineBitmap(int size, int gap, int bgColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(bgColor);
        int count = Math.min(9, bitmaps.length);
        if (count == 0) {
            return result;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (size - (columns + 1) * gap) / columns;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int firstRow = count - (rows - 1) * columns;
        for (int i = 0; i < count; i++) {
            int row = i < firstRow ? 0 : (i - firstRow) / columns + 1;
            int inRow = row == 0 ? firstRow : columns;
            int column = row == 0 ? i : (i - firstRow) % columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2 + column * (cell + gap);
            int y = top + row * (cell + gap);
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], null, new Rect(left, y, left + cell, y + cell), null);
            }
        }
        return result;
    }
}
