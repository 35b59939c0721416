/*
 * Shows a picture-book library detail page inside an AgentWeb view, with popups for buying a book
 * package and for sharing. initView wires the two click handlers, and initData reads the share
 * fields and the page address from the query string of the launching intent's data URI. Each
 * onResume with a logged-in user requests the user's book packages, and a non-empty result builds
 * both popups. onClick shows them at the bottom of the layout and dims the window. Pause, resume
 * and destroy are forwarded to AgentWeb's web lifecycle once a page has been loaded.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookPackageBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.widget.HbgPopuWindow;
import com.al.education.widget.SharePopuWindow;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import java.util.List;

public class HBGBrowsableWebViewActivity extends BaseMvpActivity implements View.OnClickListener {
    public static final String WEB_URL = "hbg_url";
    private AgentWeb mAgentWeb;
    private RelativeLayout mLinearLayout;
    private TextView tv_price, tv_yj_price, tv_booknum, tv_gopay_rightnow;
    private SharePopuWindow sharePopuWindow;
    /**
     * Stays null until a package request returns a non-empty list; onClick shows a toast instead
     * of the popup while it is null.
     */
    private HbgPopuWindow hbgPopuWindow;
    /**
     * Filled from the URI query in initData and handed to SharePopuWindow when the package list
     * arrives.
     */
    String shareInfo, sharetitle, shareUrl;
    /**
     * Address of the detail page; setUrl is called only when it begins with BuildConfig.BASE_URL.
     */
    String PbDetailUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {

        mLinearLayout = findViewById(R.id.mLinearLayout);
        tv_gopay_rightnow = findViewById(R.id.tv_gopay_rightnow);
        tv_gopay_rightnow.setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        BarUtils.setStatusBarLightMode(this, true);
        // Without a logged-in user the start screen is opened and the title is not set, but this
        // activity stays open.
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
            startActivity(new Intent(HBGBrowsableWebViewActivity.this, StartActivity.class));
            return;
        }
        settitle("绘本馆");
        tv_price = findViewById(R.id.tv_price);
    }

    @Override
    public void initData() {

        //从检索后的详情中，获取url参数，并进行跳转到webView中
        Uri uri = getIntent().getData();
        // getQueryParameter returns null for a parameter that is absent, so any of these four
        // fields may be null.
        shareInfo = uri.getQueryParameter("shareInfo");
        sharetitle = uri.getQueryParameter("shareTitle");
        shareUrl = uri.getQueryParameter("shareUrl");
        PbDetailUrl = uri.getQueryParameter("PbDetailUrl");
        // Concatenating with an empty string logs a missing value as the text null.
        Log.e("uri======>", "" + shareInfo);
        Log.e("uri======>", "" + sharetitle);
        Log.e("uri======>", "" + shareUrl);
        Log.e("uri======>", "" + PbDetailUrl);
        // Only a page on the app's own server is opened; any other address closes the screen.
        if (PbDetailUrl == null || !PbDetailUrl.startsWith(BuildConfig.BASE_URL)) {
            finish();
        } else {
            String url = PbDetailUrl;
            setUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its container before AgentWeb is destroyed; mAgentWeb is
        // then cleared so later lifecycle calls skip it.
        mLinearLayout.removeAllViews();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        mAgentWeb = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // getHbgDetail reads getUser().getId() without a null check, so it is only called after
        // this login test; every resume fetches again and rebuilds the popups.
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            getHbgDetail();
        }
    }

    private void getHbgDetail() {
        ApiRepository.getInstance().getBookPackage(this, getLt(),
                MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<List<BookPackageBean>>() {
            @Override
            public void onSuccess(ResultModel<List<BookPackageBean>> model) {
                // A null or empty list leaves both popups as they were, which is null on the first
                // load, so the buy and share buttons both fall back to the toast.
                if (null != model.getData() && model.getData().size() > 0) {
                    hbgPopuWindow = new HbgPopuWindow(HBGBrowsableWebViewActivity.this, model.getData());
                    // The share popup depends on the package request too, and uses the launcher
                    // icon as its share image.
                    sharePopuWindow = new SharePopuWindow(HBGBrowsableWebViewActivity.this,shareUrl,sharetitle,shareInfo,
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gopay_rightnow:
                // Login is checked again because the session may have ended after the screen
                // opened.
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(HBGBrowsableWebViewActivity.this, StartActivity.class));
                    return;
                }
                if (null == hbgPopuWindow) {
                    ToastUtils.getIns().showMsg("没有获取到分享信息\n请刷新重试", 5);
                } else {
                    hbgPopuWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
                    handleBackgroud();
                }
                break;
            case R.id.tv_title_right:
                if (sharePopuWindow != null) {
                    sharePopuWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
                    handleBackgroud();
                } else {
                    ToastUtils.getIns().showMsg("没有获取到分享信息\n请刷新重试", 5);
                }
                break;
        }
    }

    /**
     * Sets the whole window to 30% opacity so the content behind a shown popup appears dimmed.
     */
    private void handleBackgroud() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void setUrl(String url) {
        // The web view fills mLinearLayout, since -1 is MATCH_PARENT for both width and height.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public Bitmap getDefaultVideoPoster() {
                        // A new 1x1 ARGB_8888 bitmap has all pixels zero, so it is fully
                        // transparent and a video without a poster shows nothing in its place.
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the request code and the result code are both 9999.
        if (requestCode == 9999 && resultCode == 9999) {
            finish();
        }
    }

    /**
     * Errors and failures sent to these callbacks are ignored.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String message) {

    }
}
