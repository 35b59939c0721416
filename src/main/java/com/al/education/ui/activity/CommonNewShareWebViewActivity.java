/*
 * Shows a web page through AgentWeb, lets the user share it through a SharePopuWindow, and asks
 * the server for a crystal reward after a share. The SHARE_TYPE extra selects which share info the
 * server returns. SHARE_TYPE_IC chooses the share icon and shows the title-bar share button only
 * at 3. It also lets a MessageShareEvent from EventBus trigger the reward call only at 0. Pages
 * reach the activity through a JavaScript bridge whose handler opens the share window or a course
 * detail page. The EventBus registration made in initView is undone in onDestroy.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.Iwebview.AndroidCommonInterface;
import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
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
import com.al.education.widget.SharePopuWindow;
import com.al.education.widget.ShareSucessDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：新版 通用共享
 */
public class CommonNewShareWebViewActivity extends BaseMvpActivity implements View.OnClickListener, SharePopuWindow.ShareToPyc {

    /**
     * Intent extra keys: WEB_KEY holds the page URL and SHARE_TYPE the numeric share type sent to
     * the server.
     */
    public static String WEB_KEY = "WEB_URL";
    public static String SHARE_TYPE = "SHARE_TYPE";
    private RelativeLayout mLinearLayout;
    private AgentWeb mAgentWeb;
    private TextView tv_gopay_rightnow;
    private SharePopuWindow sharePopuWindow;
    /**
     * -99 means the SHARE_TYPE extra was absent; getShareInfo then makes no request and the popup
     * is never created.
     */
    int type = -99;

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
        type = getIntent().getIntExtra(SHARE_TYPE, -99);

        ImageView imageView = findViewById(R.id.tv_title_right);
        // The title-bar share button is shown only when SHARE_TYPE_IC is 3; with the default 0 it
        // stays hidden.
        if (3 == (getIntent().getIntExtra("SHARE_TYPE_IC",0))) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The page load starts before the share info request, so the page shows even if that
        // request fails.
        setUrl(getIntent().getStringExtra(WEB_KEY));
        getShareInfo();
    }

    private void getShareInfo() {
        if (type == -99) return;
        int currentSharetype = getIntent().getIntExtra("SHARE_TYPE_IC",0);
        // type is sent as a string, e.g. 4 becomes "4".
        ApiRepository.getInstance().getShareInfo(this, getLt(), type + "", new RetrofitCallback<HbgShareBean>() {
            @Override
            public void onSuccess(ResultModel<HbgShareBean> response) {
                if (response.getData() != null) {

                    // Every type except 5 shares the server's URL, while type 5 shares the page
                    // URL from the intent. The icon is ic_share2wx when SHARE_TYPE_IC is 0 and
                    // ic_launcher otherwise.
                    if (type != 5) {
                        sharePopuWindow = new SharePopuWindow(CommonNewShareWebViewActivity.this, response.getData().getShareUrl(), response.getData().getTitle(), response.getData().getShareInfo(), 0 == currentSharetype ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share2wx) : BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    } else {
                        //类型 5 分享当前页面地址
                        sharePopuWindow = new SharePopuWindow(CommonNewShareWebViewActivity.this, getIntent().getStringExtra(WEB_KEY), response.getData().getTitle(), response.getData().getShareInfo(), 0 == currentSharetype ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share2wx) : BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    }
                    // The activity registers itself so that the popup can call sharePyc back.
                    sharePopuWindow.setShareToPyc(CommonNewShareWebViewActivity.this);
                }
            }

            // On failure sharePopuWindow stays null, and showShareWindow then does nothing.
            @Override
            public void onFailed(ErrorModel error) {


            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web container is emptied and AgentWeb destroyed before super.onDestroy; the
        // unregister matches the register in initView.
        mLinearLayout.removeAllViews();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        mAgentWeb = null;
        EventBus.getDefault().unregister(this);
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
            showShareWindow();
        }
    }

    private void showShareWindow() {
        // Nothing happens until getShareInfo has succeeded and built the popup.
        if (sharePopuWindow == null) return;
        sharePopuWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 30% opacity while the popup shows at the bottom of the web
        // container.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void setUrl(String url) {

        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(mLinearLayout, new FrameLayout.LayoutParams(-1, -1)).useDefaultIndicator().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty page title replaces the activity title.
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

        // The bridge object is given the handler, so its calls reach the activity as messages on
        // that handler.
        mAgentWeb.getJsInterfaceHolder()

                .addJavaObject("ailexue", new AndroidCommonInterface(handler));    //页面 js 通过 ailexue 对象调用
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        String Ua = webSettings.getUserAgentString();
        // Pages loaded here see a user agent that starts with ailexueApp, followed by the default
        // string.
        webSettings.setUserAgentString("ailexueApp" + Ua);
    }

    /**
     * 静态内部类 + 弱引用，避免持有 Activity
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * what 1 opens the share window, and what 2 opens course detail with msg.obj as the id string.
     * Other values are ignored, as are messages that arrive after the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CommonNewShareWebViewActivity> mActivity;

        public MyHandler(CommonNewShareWebViewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            final CommonNewShareWebViewActivity activity = mActivity.get();
            if (activity != null) {
                switch (i) {
                    case 1://分享
                        activity.showShareWindow();
                        break;
                    case 2://跳转 到 课程详情
                        // msg.obj must be non-null here, since toString is called on it.
                        activity.gotoCourseDetail(msg.obj.toString());
                        break;
                }
            }
        }
    }

    /**
     * @param typeId 根据id 跳转到课程详情界面 string
     */
    private void gotoCourseDetail(String typeId) {
        Intent toCourseDetailIntent = new Intent(this, WebViewActivity.class);
        // The id is passed to WebViewActivity under the extra key typeId.
        toCourseDetailIntent.putExtra("typeId", typeId);

        startActivity(toCourseDetailIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageShareEvent event) {
        // Only SHARE_TYPE_IC 0 earns a reward through this event; other values return before any
        // request.
        int currentSharetype = getIntent().getIntExtra("SHARE_TYPE_IC",0);

        if (0 != currentSharetype) return;
        RequestParams params = RequestParams.create();
        // If the popup or the login data is missing, the puts stop at that point and the request
        // still goes out with whatever was added. With no popup nothing is added; with no
        // logged-in user only channel and type are.
        try {
            params.put("channel", sharePopuWindow.chanel);
            params.put("type", type);
            params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        } catch (NullPointerException e) {
            //缺少分享窗口或登录信息时照常请求
        }

        ApiRepository.getInstance().getCrystal(getLt(), params, new RetrofitCallback<ShareResultBean>() {
            @Override
            public void onSuccess(ResultModel<ShareResultBean> response) {
                if (response.getData() == null) return;

                ShareSucessDialog shareSucessDialog = new ShareSucessDialog(CommonNewShareWebViewActivity.this);
                // The deal amount is cast to int before display, so any fractional part is cut
                // off.
                shareSucessDialog.setTv_counting(String.valueOf((int) response.getData().getDealAmount()));
                shareSucessDialog.showDialog();

            }

            @Override
            public void onFailed(ErrorModel error) {
                // Any failure shows the server's error message as a toast.
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });


    }

    @Override
    public void sharePyc() {
        //分享获得 水晶
        RequestParams params = RequestParams.create();
        // sharePyc is the popup's callback and builds the same request as onMessageEvent, but
        // without the SHARE_TYPE_IC check.
        try {
            params.put("channel", sharePopuWindow.chanel);
            params.put("type", type);
            params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        } catch (NullPointerException e) {
            //缺少分享窗口或登录信息时照常请求
        }

        ApiRepository.getInstance().getCrystal(getLt(), params, new RetrofitCallback<ShareResultBean>() {
            @Override
            public void onSuccess(ResultModel<ShareResultBean> response) {
                if (response.getData() == null) return;

                ShareSucessDialog shareSucessDialog = new ShareSucessDialog(CommonNewShareWebViewActivity.this);
                shareSucessDialog.setTv_counting(String.valueOf((int) response.getData().getDealAmount()));
                shareSucessDialog.showDialog();

            }

            @Override
            public void onFailed(ErrorModel error) {
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });
    }
}
