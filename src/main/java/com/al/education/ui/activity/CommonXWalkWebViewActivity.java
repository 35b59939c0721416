/*
 * Shows a web page in a Crosswalk XWalkView that is declared in the layout. initView looks up the
 * container and the view and sets an optional title from the intent. initData then configures the
 * view and loads the URL passed under WEBURlKEY. The view is torn down in onDestroy, but pause and
 * resume only call the base class.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.utils.BarUtils;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class CommonXWalkWebViewActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Intent extra key for the URL; it has the same value as the key in CommonWebViewActivity, so
     * callers can fill both screens the same way.
     */
    public static String WEBURlKEY = "WEB_URL_KEY_WEB";
    private LinearLayout mLinearLayout;
    private XWalkView mWebView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_xwebview_common;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mLinearLayout = findViewById(R.id.mLinearLayout);
        mWebView = findViewById(R.id.mWebView);
        BarUtils.setStatusBarLightMode(this, true);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            settitle(title);
        }
    }

    //初始化WebView
    private void initWeb() {
        // JavaScript is turned on through the global Crosswalk preference, before the view's own
        // settings are changed.
        XWalkPreferences.setValue("enable-javascript", true);
        XWalkSettings webSettings = mWebView.getSettings();

        // The default UI and resource clients are attached, each bound to this view.
        mWebView.setUIClient(new XWalkUIClient(mWebView));
        mWebView.setResourceClient(new XWalkResourceClient(mWebView));

        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        // The page is not zoomed out to fit its whole width on first load.
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        // No cache is used, so each load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // File access is on, but pages loaded from file URLs still may not reach other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        // Media can start playing without a tap from the user.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        String userAgent = webSettings.getUserAgentString();
        // The app marker is placed in front of the existing user agent with no separator, as in
        // the AgentWeb screen.
        webSettings.setUserAgentString("ailexueApp" + userAgent);

        // The URL comes from the intent and is loaded once the settings above are in place.
        mWebView.loadUrl(getIntent().getStringExtra(WEBURlKEY));
    }

    @Override
    public void initData() {
        // initWeb relies on mWebView, which initView found earlier.
        initWeb();
    }

    @Override
    protected void onDestroy() {
        // The XWalkView is destroyed and the child views are detached. No XWalkView lifecycle
        // call is made in onPause/onResume.
        mWebView.onDestroy();
        mLinearLayout.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only the base class is notified here; the web view gets no pause or resume call.
        super.onPause();
    }

    @Override
    protected void onResume() {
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
