/*
 * Shows a web page in an AgentWeb view and keeps the screen title in step with it. initView finds
 * the container and sets an optional title from the intent; initData builds the web view inside
 * that container, loads the URL passed under WEBURlKEY and replaces the title with each non-empty
 * page title. mAgentWeb is created only in initData, and onPause, onResume and onDestroy forward
 * to its lifecycle, so they rely on initData having run first.
 */
package com.al.education.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.utils.BarUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

/**
 * @description 通用
 */
public class CommonWebViewActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass the URL to load.
     */
    public static String WEBURlKEY = "WEB_URL_KEY_WEB";
    private LinearLayout mLinearLayout;
    private AgentWeb mAgentWeb;


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_common;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mLinearLayout = findViewById(R.id.mLinearLayout);
        BarUtils.setStatusBarLightMode(this, true);
        // The "title" extra is optional; when it is absent the title is left as the layout sets it
        // until the page reports one.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            settitle(title);
        }
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(WEBURlKEY);
        Log.e("url--->", url);
        // The web view fills mLinearLayout, since -1 is MATCH_PARENT for both width and height.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Empty page titles are skipped, so the title from the intent or an
                        // earlier page stays in place.
                        if (!TextUtils.isEmpty(title)) {
                            settitle(title);
                        }
                        super.onReceivedTitle(view, title);
                    }

                    @Override
                    public Bitmap getDefaultVideoPoster() {// 1x1 空白海报
                        // A 1x1 bitmap is returned as the poster shown before a video plays.
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

        String ua = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        // The app marker is put directly in front of the existing agent with no separator, e.g.
        // "Mozilla/5.0 ..." becomes "ailexueAppMozilla/5.0 ...".
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString("ailexueApp" + ua);
    }

    @Override
    protected void onDestroy() {
        // Child views are detached before the web view's own destroy call, and the reference is
        // dropped after it.
        mLinearLayout.removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
        mAgentWeb = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String string) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
