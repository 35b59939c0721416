/*
 * Video view that sizes itself from the screen dimensions rather than from its parent's
 * constraints, always to a height-to-width ratio of about 2.16. Whichever screen side is too short
 * for that ratio is stretched, so the view is at least as large as the screen in both directions
 * and the overflow is clipped by the parent.
 */
package com.al.education.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.al.education.application.MyApplication;

public class CustomVideoView extends VideoView {

    /**
     * 在布局文件中使用该控件调用的构造方法
     * @param context
     * @param attrs
     */
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写onMeasure方法，设置surfaceView的宽高

            int videoHeight = MyApplication.getApplication().getScreenH();
            int videoWidth =  MyApplication.getApplication().getScreenW();
            // Float copies keep the ratio test from using integer division.
            float h = videoHeight;
            float w = videoWidth;
            getDefaultSize(0, widthMeasureSpec);
            getDefaultSize(0, heightMeasureSpec);

            // Example: a 1080x1920 screen gives 1920/1080 ≈ 1.78, not above 2.16, so the height
            // becomes (int)(1080*2.16) = 2332 and the width stays 1080. A 1080x2400 screen gives ≈
            // 2.22, so the width becomes (int)(2400/2.16) = 1111 and the height stays 2400.
            if (h / w > 2.16) {
                videoWidth = (int) (h / 2.16F);
            } else {
                videoHeight = (int) (w * 2.16F);
            }

            // Screen-based sizes are set directly, ignoring both measure specs.
            setMeasuredDimension(videoWidth, videoHeight);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键的响应事件
        return super.onKeyDown(keyCode, event);
    }
}
