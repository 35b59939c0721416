/*
 * Bottom popup offering share targets as a PopupWindow. The two WeChat options call
 * WeChatShareUtil.shareUrl directly, while the third is hidden unless isShowPyc(true) is called
 * and delegates to a ShareToPyc callback the caller registers. Every registered click ends in
 * dismiss, and dismissal sets the activity window's alpha back to 1.
 */
package com.al.education.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.al.education.R;
import com.al.education.utils.WeChatShareUtil;

public class SharePopuWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Holds "1", "2" or "3" for the last share option tapped; close and background taps leave it
     * as it was.
     */
    public String chanel = "";
    /**
     * Optional; when null, the third option only records its code and dismisses.
     */
    ShareToPyc shareToPyc;
    private Activity activity;
    private View mMenuView;
    private LinearLayout ll_pyc;
    private String url;
    private String title;
    private String content;
    private Bitmap bitmap;

    public SharePopuWindow(Activity context, String url, String title, String content, Bitmap bitmap) {
        super(context);
        this.url = url;
        activity = context;
        this.title = title;
        this.content = content;
        this.bitmap = bitmap;
        // Inflated with a null parent, so width and height come from setWidth/setHeight below
        // rather than from the layout root.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popu_share, null);
        mMenuView.findViewById(R.id.img_close).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_wx).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_wx_pyq).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl).setOnClickListener(this);
        ll_pyc = mMenuView.findViewById(R.id.ll_pyc);
        ll_pyc.setOnClickListener(this);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
        //点击弹出框外面时关闭弹出框
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        //popupWindow消失屏幕变为不透明
        this.setOnDismissListener(this);
        // The third option starts hidden; only isShowPyc(true) reveals it.
        ll_pyc.setVisibility(View.GONE);
    }

    public void isShowPyc(boolean isShow) {
        if (isShow) {
            ll_pyc.setVisibility(View.VISIBLE);
        } else {
            ll_pyc.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // IDs with no case here (img_close, rl) fall straight through to the dismiss below.
        switch (v.getId()) {
            case R.id.ll_pyc:
                chanel = "3";
                if (shareToPyc != null) {
                    shareToPyc.sharePyc();
                }
                break;
            case R.id.ll_wx:
                chanel = "1";
                new WeChatShareUtil().shareUrl(url, title, bitmap, content, 0);
                break;
            case R.id.ll_wx_pyq:
                chanel = "2";
                new WeChatShareUtil().shareUrl(url, title, bitmap, content, 1);
                break;

        }

        // Runs for every registered view, so each option also closes the popup, which in turn
        // fires onDismiss.
        dismiss();
    }

    @Override
    public void onDismiss() {
        // Resets alpha to fully opaque; the popup never lowers it itself, so this only matters if
        // something else dimmed the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);

    }

    public void setShareToPyc(ShareToPyc shareToPyc) {
        this.shareToPyc = shareToPyc;
    }

    /**
     * Callback for the third option; the popup dismisses itself right after calling it.
     */
    public interface ShareToPyc {
        void sharePyc();
    }
}
