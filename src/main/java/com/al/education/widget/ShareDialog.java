/*
 * Wraps a transparent-background Dialog that offers share targets for a page URL. The WeChat
 * friend and moments options close the dialog and call WeChatShareUtil.shareUrl; a third option
 * opens PublishPyActivity with the image URL, dubbing index and title as extras. Each choice
 * records its channel code in the public chanel field for callers to read afterwards.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.al.education.R;
import com.al.education.ui.activity.HBGActivity;
import com.al.education.ui.activity.PublishPyActivity;
import com.al.education.utils.WeChatShareUtil;

public class ShareDialog implements View.OnClickListener {
    /**
     * Empty until a share option is tapped, then "1", "2" or "3" per the onClick case; the close
     * icon leaves it unchanged.
     */
    public String chanel = "";
    private Dialog dialog;
    private HBGActivity context;
    private String url, shareImgUrl, dubbingIndex;
    private String title;
    private Bitmap bitmap;
    private String content;

    public ShareDialog(String shareImgUrl, String dubbingIndex, HBGActivity context, String url,
                       String title, Bitmap bitmap, String content) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.bitmap = bitmap;
        this.content = content;
        this.shareImgUrl = shareImgUrl;
        this.dubbingIndex = dubbingIndex;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        // ll_pyqshare and ll_pyqshre are distinct IDs leading to different actions; if either is
        // absent from the layout, findViewById returns null and the listener call throws.
        contentView.findViewById(R.id.ll_wxshre).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pyqshare).setOnClickListener(this);
        contentView.findViewById(R.id.img_xxxx).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pyqshre).setOnClickListener(this);
        dialog = new Dialog(context);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        dialog.create();
    }

    public void showDialog() {
        // The guard avoids calling show again on an already visible dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wxshre://微信好友
                chanel = "1";
                dissmissDialog();
                // The last argument is the scene passed to WeChatShareUtil: 0 here, 1 for the
                // moments option.
                new WeChatShareUtil().shareUrl(url, title, bitmap, content, 0);
                break;

            case R.id.img_xxxx:
                dissmissDialog();
                break;
            case R.id.ll_pyqshare:
                chanel = "2";
                dissmissDialog();
                new WeChatShareUtil().shareUrl(url, title, bitmap, content, 1);
                break;

            case R.id.ll_pyqshre:
                chanel = "3";
                // This option starts the activity without dismissing the dialog first.
                Intent intent = new Intent(context, PublishPyActivity.class);
                intent.putExtra("shareImgUrl", shareImgUrl);
                intent.putExtra("dubbingIndex", dubbingIndex);
                intent.putExtra("title", title);
                context.startActivity(intent);
                break;

        }

    }
}
