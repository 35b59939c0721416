/*
 * Shows a web page through AgentWeb with a title-bar share button. The button opens a
 * SharePopuWindow built from the shareUrl, shareTitle and shareConent intent extras. When a
 * MessageShareEvent arrives over EventBus and a dubbingIndex extra is present, it requests a
 * crystal reward of type 1 and shows the amount in a dialog. EventBus is registered in initView
 * and unregistered in onDestroy.
 */
package com.al.education.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.MessageShareEvent;
import com.al.education.bean.ShareResultBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.widget.SharePopuWindow;
import com.al.education.widget.ShareSucessDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonShareWebViewActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Intent extra key for the URL loaded into the web view.
     */
    public static String WEB_KEY = "WEB_URL";
    private RelativeLayout mLinearLayout;
    private AgentWeb mAgentWeb;
    private TextView tv_gopay_rightnow;
    private SharePopuWindow sharePopuWindow;
    private String shareUrl,shareTitle,shareConent;
    /**
     * Read from the intent in initView; when it is empty or absent, shares use the launcher icon
     * and earn no reward.
     */
    private String dubbingIndex = "";


    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        BarUtils.setStatusBarLightMode(this, true);
        mLinearLayout = (RelativeLayout) findViewById(R.id.mLinearLayout);
        tv_gopay_rightnow = findViewById(R.id.tv_gopay_rightnow);
        tv_gopay_rightnow.setVisibility(View.GONE);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        shareUrl = getIntent().getStringExtra("shareUrl");
        Log.e("shareUrl====>",""+shareUrl);
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareConent = getIntent().getStringExtra("shareConent");
        dubbingIndex = getIntent().getStringExtra("dubbingIndex");

        // The popup is built up front, so the share button works as soon as the view exists; only
        // the icon depends on dubbingIndex.
        if (TextUtils.isEmpty(dubbingIndex)) {
            sharePopuWindow = new SharePopuWindow(CommonShareWebViewActivity.this, shareUrl, shareTitle, shareConent, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        } else {
            sharePopuWindow = new SharePopuWindow(CommonShareWebViewActivity.this, shareUrl, shareTitle, shareConent, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share2wx));
        }
    }

    @Override
    public void initData() {
        setUrl(getIntent().getStringExtra(WEB_KEY));
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops further share events before the web view is torn down.
        EventBus.getDefault().unregister(this);
        mLinearLayout.removeAllViews();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        mAgentWeb = null;
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        // Pauses and resumes the embedded WebView along with the activity.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_title_right) {
            // The popup opens at the bottom of the web container and the window dims to 30%
            // opacity.
            if (sharePopuWindow == null) return;
            sharePopuWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
        }
    }

    private void setUrl(String url) {

        // The web view fills the container (-1 is MATCH_PARENT), and a non-empty page title
        // replaces the activity title.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(mLinearLayout, new FrameLayout.LayoutParams(-1, -1)).useDefaultIndicator().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    settitle(title);
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 bitmap is returned as the poster shown before a video plays.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
        }).createAgentWeb().ready().go(url);
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        String Ua = webSettings.getUserAgentString();
        // Pages see a user agent that starts with ailexueApp.
        webSettings.setUserAgentString("ailexueApp" + Ua);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageShareEvent event) {
        // Without a dubbingIndex no reward is requested.
        if (TextUtils.isEmpty(dubbingIndex)) return;
        RequestParams params = RequestParams.create();
        // A missing popup leaves channel unset, but the request still goes out.
        try {
            params.put("channel", sharePopuWindow.chanel);
        } catch (NullPointerException e) {
            //缺少分享窗口时照常请求
        }

        // The type is fixed at 1 here, unlike CommonNewShareWebViewActivity, which sends its
        // SHARE_TYPE value.
        params.put("type", 1);
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());

        ApiRepository.getInstance().getCrystal(getLt(), params, new RetrofitCallback<ShareResultBean>() {
            @Override
            public void onSuccess(ResultModel<ShareResultBean> response) {
                if (response.getData() == null) return;

                ShareSucessDialog shareSucessDialog = new ShareSucessDialog(CommonShareWebViewActivity.this);
                // The amount is cast to int for display, dropping any fraction.
                shareSucessDialog.setTv_counting(String.valueOf((int) response.getData().getDealAmount()));
                shareSucessDialog.showDialog();

            }

            @Override
            public void onFailed(ErrorModel error) {
                // Failures show the server's message as a toast.
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });


    }




}
