/*
 * Centered Dialog that shows a web page inside its layout using AgentWeb, loaded once at
 * construction so the content is already loading before showDialog is called. The single button
 * only dismisses the dialog, and the web view stays alive across shows; its lifetime ends only
 * through onDestory.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

public class SjRuleDialog implements View.OnClickListener {
    private Dialog dialog;
    private LinearLayout mLinearLayout;
    private AgentWeb agentWeb;
    private BaseMvpActivity activity;

    public SjRuleDialog(BaseMvpActivity activity, String url) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_sj_ruler, null);
        contentView.findViewById(R.id.tv_ikonwn).setOnClickListener(this);

        // Container that AgentWeb adds its web view to, filling it in both directions.
        mLinearLayout = contentView.findViewById(R.id.web);

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Gravity is written directly into the window's attributes object before setContentView.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        dialog.setContentView(contentView);
        dialog.create();

        // Loading starts immediately, even if the dialog is never shown.
        initWebview(url);


    }

    private void initWebview(String url) {

        agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(mLinearLayout,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Only delegates; the page title is not displayed anywhere.
                        super.onReceivedTitle(view, title);

                    }

                    @Override
                    public android.graphics.Bitmap getDefaultVideoPoster() {
                        // A blank 1x1 bitmap replaces the default video poster, so video elements
                        // show no placeholder image before playback.
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }

                })
                .createAgentWeb()
                .ready()
                .go(url);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ikonwn:
                // Dismiss only; the loaded page stays in memory for the next show.
                dialog.dismiss();
                break;
        }
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Releases the web view; skipped when agentWeb is null.
     */
    public void onDestory() {
        if (agentWeb != null) {
            agentWeb.destroy();
        }
    }
}
