/*
 * Hosts a web page in an AgentWeb view and adds two bottom popups over it: one listing book
 * packages for a logged-in user and one for sharing. The page URL and optional title come from the
 * launching Intent. Each resume re-runs the requests that build the popups, and the two title-bar
 * buttons show whichever popup has loaded, dimming the window behind it. The activity also listens
 * on EventBus for a share event, then reports the share with the chosen channel and shows the
 * returned amount in a dialog.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookPackageBean;
import com.al.education.bean.HbgShareBean;
import com.al.education.bean.MessageShareEvent;
import com.al.education.bean.ShareResultBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.HbgPopuWindow;
import com.al.education.widget.SharePopuWindow;
import com.al.education.widget.ShareSucessDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HBGWebViewActivity extends BaseMvpActivity implements View.OnClickListener {
    private AgentWeb mAgentWeb;
    private RelativeLayout mLinearLayout;
    private TextView tv_gopay_rightnow;
    /**
     * Intent extra key for the URL that initData loads.
     */
    public static final String WEB_URL = "hbg_url";

    private HbgPopuWindow hbgPopuWindow;
    private SharePopuWindow sharePopuWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the start of onDestroy; between the two, share events are
        // delivered to onMessageEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mLinearLayout = (RelativeLayout) findViewById(R.id.mLinearLayout);
        tv_gopay_rightnow = findViewById(R.id.tv_gopay_rightnow);
        tv_gopay_rightnow.setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        BarUtils.setStatusBarLightMode(HBGWebViewActivity.this, true);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            settitle(title);
        }

        // The login prompt is built once here; onClick shows it when the pay button is tapped
        // without a logged-in user, and confirming opens StartActivity.
        commonDialog = new CommonDialog(this, "温馨提示", "请先登录");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                Intent intent = new Intent(HBGWebViewActivity.this, StartActivity.class);
                startActivity(intent);
            }
        });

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
    public void initData() {
        setUrl(getIntent().getStringExtra(WEB_URL));
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The web view is detached from its parent and its lifecycle ended before the reference is
        // dropped; the null check covers an activity destroyed before setUrl ran.
        mLinearLayout.removeAllViews();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        mAgentWeb = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The web view is resumed before the base class, mirroring onPause, which pauses it before
        // calling super.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        // getHbgDetail reads the user id, so it runs only with a logged-in user; share info needs
        // no login and is fetched on every resume, replacing the previous popup.
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            getHbgDetail();
        }
        getShareDetail();
    }

    /*
     * 获取分享信息
     * */
    private void getShareDetail() {
        // Failures are ignored, so sharePopuWindow keeps its earlier value, null until a success,
        // and the share button then shows a retry toast.
        ApiRepository.getInstance().getShareInfo(this, getLt(), "0", new RetrofitCallback<HbgShareBean>() {
            @Override
            public void onSuccess(ResultModel<HbgShareBean> data) {
                if (data.getData() != null) {
                    // The popup is built from the share link, title and text returned by the
                    // server, plus a bitmap decoded from a local resource.
                    sharePopuWindow = new SharePopuWindow(HBGWebViewActivity.this, data.getData().getShareUrl(), data.getData().getTitle(), data.getData().getShareInfo(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share2wx));

                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {

            }
        });
    }

    /**
     * 获取绘本列表信息
     */
    private void getHbgDetail() {
        ApiRepository.getInstance().getBookPackage(HBGWebViewActivity.this, getLt()
                , MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<List<BookPackageBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<BookPackageBean>> data) {
                        // A null or empty list leaves hbgPopuWindow unchanged, so the pay button
                        // keeps showing the previous popup or, before any success, the retry
                        // toast.
                        if (data.getData() != null && data.getData().size() > 0) {
                            hbgPopuWindow = new HbgPopuWindow(HBGWebViewActivity.this, data.getData());
                        }

                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gopay_rightnow:
                // Both the login bean and its user must be present; if either is missing, the
                // login dialog is shown instead of the package popup.
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    commonDialog.showDialog();
                } else {
                    if (hbgPopuWindow != null) {
                        hbgPopuWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
                        handleBackgroud();
                    } else {
                        ToastUtils.getIns().showMsg("没有获取到绘本信息\n请刷新重试", 5);
                    }

                }

                break;
            case R.id.tv_title_right:
                if (sharePopuWindow == null) {
                    ToastUtils.getIns().showMsg("没有获取到绘本信息\n请刷新重试", 5);
                } else {
                    sharePopuWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
                    handleBackgroud();
                }
                break;
        }
    }

    private void handleBackgroud() {
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.3 dims the whole activity window behind the popup just shown.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }


    CommonDialog commonDialog;


    private void setUrl(String url) {
        // The view fills mLinearLayout (-1 is MATCH_PARENT for both sides), uses the library's
        // default loading indicator and starts loading the URL at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public Bitmap getDefaultVideoPoster() {
                        // A 1x1 bitmap is handed to the web view whenever it asks for a default
                        // poster for a video element.
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

        // Prepends a fixed token to the WebView's existing user agent, with no separator between
        // the two.
        String useragent = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString("ailexueApp" + useragent);

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request code and the result code are 9999 does this activity return
        // result 333 to its caller and close.
        if (requestCode == 9999 && resultCode == 9999) {
            setResult(333);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageShareEvent event) {
        // The channel is read from the share popup; if that popup was never built, the
        // NullPointerException is caught and the request goes out without a channel.
        RequestParams params = RequestParams.create();
        try {
            params.put("channel", sharePopuWindow.chanel);
        } catch (NullPointerException e) {

        }
        params.put("type", 3);
        // With no logged-in user the event is dropped before any request, since the user id is
        // required.
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
            return;
        }
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().getCrystal(getLt(),
                params, new RetrofitCallback<ShareResultBean>() {
                    @Override
                    public void onSuccess(ResultModel<ShareResultBean> data) {
                        if (data.getData() == null) {
                            return;
                        }

                        ShareSucessDialog dialog = new ShareSucessDialog(HBGWebViewActivity.this);
                        // The amount is cast to int before display, so any fractional part is
                        // dropped; 2.9 shows as 2.
                        dialog.setTv_counting(String.valueOf((int) data.getData().getDealAmount()));
                        dialog.showDialog();
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                    }
                });
    }

    @Override
    public void onFailed(String errorMsg) {

    }

    @Override
    public void onError(Throwable e) {

    }

}
