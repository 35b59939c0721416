// Stand-in for wildma PictureSelector (not served here): starts PictureSelectActivity for a result carrying a PictureBean.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    public static final String PICTURE_RESULT = "picture_result";
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Lets the user take or choose a picture. With cut, it is cropped to the aspectX:aspectY centre
     * and scaled to cropWidth x cropHeight.
     */
    public void selectPicture(boolean cut, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class)
                .putExtra(PictureSelectActivity.CUT, cut)
                .putExtra(PictureSelectActivity.CROP_WIDTH, cropWidth)
                .putExtra(PictureSelectActivity.CROP_HEIGHT, cropHeight)
                .putExtra(PictureSelectActivity.ASPECT_X, aspectX)
                .putExtra(PictureSelectActivity.ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
