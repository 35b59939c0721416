/*
 * Base for MVP activities: after the parent's onCreate it takes the presenter from getPresenter,
 * registers the activity with MyApplication, gives the presenter the DESTROY-bound transformer,
 * styles the status bar, wires the optional back button and title bar, then calls initView and
 * initData. It implements IView's loading calls with a lazily created LoadingDialog and fills an
 * optional error panel by code. onDestroy detaches the presenter, dismisses the dialog and
 * unregisters the activity before the parent's cleanup.
 */
package com.al.education.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.NotchScreenUtil;
import com.al.education.widget.AndroidWorkaround;
import com.al.education.widget.LoadingDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 mvp基类Activity
 */

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {

    public P mPresenter;
    /**
     * When true, onCreate wraps the content view in an AndroidWorkaround after initView and
     * initData; a subclass must set it false before that check runs to skip it.
     */
    public boolean isNeedFitNavBar = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        MyApplication.getApplication().addActivity(this);
        // getPresenter may return null for screens without a presenter, so the transformer is only
        // set when one exists.
        if (mPresenter != null)
            mPresenter.setLt(lt);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        handleStatusbar();
        // Runs after mPresenter is assigned and the bars are styled, so subclasses can use the
        // presenter here.
        initView();
        initData();
        if(isNeedFitNavBar){
            new AndroidWorkaround(findViewById(android.R.id.content));
        }

    }

    private void handleStatusbar() {
        if(findViewById(R.id.img_back)!=null){
            findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        rl_bar = findViewById(R.id.rl_bar);
        if(rl_bar != null){
            initTopMargin();
        }
    }

    private RelativeLayout rl_bar;
    private void initTopMargin() {
        // From API 28 the system cutout API is used; on older versions the three vendor checks are
        // tried in order and only the first that reports a notch sets the padding. The top padding
        // is the notch size minus DpTools.dp2px(20): a size of 80 with dp2px(20) giving 60 pads
        // the bar by 20 pixels. No match leaves the padding unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchHeiht();
        }else if(NotchScreenUtil.hasNotchInScreenAtHuawei()){
            int size = NotchScreenUtil.getNotchSizeAtHuawei();
            rl_bar.setPadding(0,size-DpTools.dp2px(20),0,0);
        }else if(NotchScreenUtil.hasNotchInScreenAtOppo()){
            int size = NotchScreenUtil.getNotchSizeAtOppo();
            rl_bar.setPadding(0,size-DpTools.dp2px(20),0,0);
        }else if(NotchScreenUtil.hasNotchInScreenAtVivo()){
            int size = NotchScreenUtil.getNotchSizeAtVivo();
            rl_bar.setPadding(0,size-DpTools.dp2px(20),0,0);
        }
    }

    private void getNotchHeiht() {
         WindowManager.LayoutParams lp = getWindow().getAttributes();
        // SHORT_EDGES lets the window draw into the cutout area, which is why the bar then needs
        // its own top padding.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
        View decorView = getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @SuppressLint("NewApi")
            @Override
            public WindowInsets onApplyWindowInsets(View v, final WindowInsets insets) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                // Padding is applied only when insets are dispatched and a cutout exists, so it
                // happens after onCreate and can repeat on each inset pass.
                if (displayCutout != null) {
                    int top = displayCutout.getSafeInsetTop()-DpTools.dp2px(20);
                    Log.e("TAG","cutout==null, is not notch screen"+top);
                    rl_bar.setPadding(0,top,0,0);

                }
                return insets;
            }
        });
    }

    protected abstract P getPresenter();

    public void settitle(String title){
        if(findViewById(R.id.tv_title)!=null){
            TextView tv_tittle = findViewById(R.id.tv_title);
            tv_tittle.setText(title);
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view first makes isAttachView false for any callback arriving
        // after destruction.
        if (mPresenter != null)
            mPresenter.dettachView();
        if (loadingDialog != null) {
            loadingDialog.dissmissDialog();
            loadingDialog = null;
        }
        MyApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            createLoading();
        }
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dissmissDialog();
        }
    }

    private void createLoading() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Returns at once if the layout has no ll_error panel. Codes 1 and 3 show the reload image
     * with fixed text, 2 shows errorMsg with the no-data image, 4 shows errorMsg with a different
     * button label, and any other code hides the panel. Whatever the code, the button is wired to
     * reloadingData.
     */
    public void showError(int errorCode, String errorMsg){
        LinearLayout ll_error = findViewById(R.id.ll_error);
        if(ll_error == null)
            return;
        ImageView img =   ll_error.findViewById(R.id.img_error);
        TextView tv_reseon = ll_error.findViewById(R.id.tv_reseon);
        TextView bt_error = ll_error.findViewById(R.id.bt_error);
        switch(errorCode){
            case 1://网络请求失败

                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_reload_data);
                tv_reseon.setText("网络异常，请刷新重试");
                bt_error.setText("重新加载");
                break;

            case 2://无数据
                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_nodata);
                tv_reseon.setText(errorMsg);
                bt_error.setText("重新加载");
                break;
            case 3://404
                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_reload_data);
                tv_reseon.setText("访问页面不存在！");
                bt_error.setText("重新加载");
                break;
            case 4:
                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_nodata);
                tv_reseon.setText(errorMsg);
                bt_error.setText("点击返回");
                break;
            default:
                ll_error.setVisibility(View.GONE);
                break;

        }
        bt_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadingData();
            }
        });
    }

    /**
     * Empty here; subclasses override it to react to the error panel's button.
     */
    public void reloadingData() {

    }


    /**
     * Runs a blocking GET on the calling thread against BuildConfig.BASE_URL plus url, sending the
     * logged-in user's token in a token header. Any exception during the call or body read is
     * swallowed and the empty string is returned, so callers cannot tell a failure from an empty
     * body.
     */
    public String getHttpData(String url){

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                .url(BuildConfig.BASE_URL+url)
                .build();
        Call call = okHttpClient.newCall(request);
        String data_str = "";
        try {
            Response response = call.execute();
            ResponseBody responseBody = response.body();
            data_str = responseBody.string();

        } catch (Exception e) {
            // 请求失败时返回空串
        }
        return data_str;
    }
}
