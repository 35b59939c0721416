/*
 * Base for MVP fragments that adds IView's loading calls through a lazily created LoadingDialog, a
 * cutout-aware top padding helper for a bar view the subclass passes in, and an error panel inside
 * the fragment's root view with reload, go and back buttons. The presenter is detached in
 * onDestroyView, while the dialog is dismissed and dropped in onDestroy. mPresenter is never
 * assigned in this class, so subclasses set it themselves.
 */
package com.al.education.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.ui.activity.HomeActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.NotchScreenUtil;
import com.al.education.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 mvp的基类fragment
 */

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements IView {

    /**
     * Left null by this class; when null, onDestroyView skips detaching.
     */
    public T mPresenter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    LoadingDialog loadingDialog;
    private void createLoading() {
        loadingDialog = new LoadingDialog(getActivity());
    }



    @Override
    public void onDestroyView() {
        // Detached as the view is torn down, before onDestroy; from here on isAttachView returns
        // false, as nothing in BasePresenter sets mView again.
        if (mPresenter != null)
            mPresenter.dettachView();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // Created on first use and reused for later calls until onDestroy drops it.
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

    @Override
    public void onDestroy() {
        // Dismissed here rather than in onDestroyView, so the dialog can outlive the view until
        // the fragment itself is destroyed.
        if ( loadingDialog != null){
            loadingDialog.dissmissDialog();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    protected abstract void reloadingData() ;




    /**
     * Takes the bar view as a parameter because a fragment has no fixed rl_bar. The branch order
     * and the padding formula, notch size minus DpTools.dp2px(20), match
     * BaseMvpActivity.initTopMargin.
     */
    public void initTopMargin(View rl_bar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchHeiht(rl_bar);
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

    private void getNotchHeiht(View rl_bar) {
        // Changes the host activity's window, so the cutout mode and the insets listener affect
        // the whole window; the listener replaces any one already set on the decor root, and the
        // fragment must be attached for getActivity() to be non-null.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getActivity().getWindow().setAttributes(lp);
        View decorView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @SuppressLint("NewApi")
            @Override
            public WindowInsets onApplyWindowInsets(View v, final WindowInsets insets) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    int top = displayCutout.getSafeInsetTop()-DpTools.dp2px(20);
                    Log.e("TAG","cutout==null, is not notch screen"+top);
                    rl_bar.setPadding(0,top,0,0);

                }
                return insets;
            }
        });
    }

    /**
     * Codes 1 and 3 show the reload button, codes 2, 5 and 6 show the back button, and code 4
     * shows the go button. Any other code hides the panel. All cases display errorMsg. Buttons are
     * all hidden first here, and only the one for the code is then made visible.
     */
    public void showError(int errorCode, String errorMsg){
        // getRootView is null before onCreateView, so this must only be called once the view
        // exists.
        LinearLayout ll_error = getRootView().findViewById(R.id.ll_error);
        if(ll_error == null)
            return;
        ImageView img =   ll_error.findViewById(R.id.img_error);
        TextView tv_reseon = ll_error.findViewById(R.id.tv_reseon);
        TextView bt_error = ll_error.findViewById(R.id.bt_error);
        TextView bt_go = ll_error.findViewById(R.id.bt_go);
        TextView bt_back = ll_error.findViewById(R.id.bt_back);
        bt_error.setVisibility(View.GONE);
        bt_go.setVisibility(View.GONE);
        bt_back.setVisibility(View.GONE);
        switch(errorCode){
            case 1://网络请求失败

                ll_error.setVisibility(View.VISIBLE);
                bt_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_reload_data);
                tv_reseon.setText(errorMsg);
                bt_error.setText("重新加载");
                break;
            case 2://无数据
                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_nodata);
                bt_back.setVisibility(View.VISIBLE);
                tv_reseon.setText(errorMsg);
                break;
            case 3://404
                ll_error.setVisibility(View.VISIBLE);
                bt_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_reload_data);
                tv_reseon.setText(errorMsg);
                bt_error.setText("重新加载");
                break;
            case 4:
                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_nodata);
                bt_go.setVisibility(View.VISIBLE);
                tv_reseon.setText(errorMsg);
                break;
            case 5:

                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_nodata);
                bt_back.setVisibility(View.VISIBLE);
                tv_reseon.setText(errorMsg);
                break;
            case 6:

                ll_error.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.ic_nodata);
                bt_back.setVisibility(View.VISIBLE);
                tv_reseon.setText(errorMsg);
                break;
            default:
                ll_error.setVisibility(View.GONE);
                break;

        }



        // All three buttons get listeners whatever the code, but only the visible one can be
        // tapped.
        bt_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadingData();
            }
        });

        bt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens HomeActivity with the extra tag_code set to 3; no flags are added and the
                // current activity is not finished by this call.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("tag_code",3);
                startActivity(intent);
            }
        });
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }

    public void onActivityPause(){

    }

    /**
     * Sends s through MobclickAgent.reportError, prefixed with a line giving the user's getId and
     * getEnName values when a login bean and its user exist; otherwise s is sent alone.
     */
    public void OpenExceptionLogListen(String s) {
        String s1 = "";
        if(MyApplication.getApplication().getLoginBean() !=null && MyApplication.getApplication().getLoginBean().getUser() !=null) {
            s1 = s1 + "用户id==" + MyApplication.getApplication().getLoginBean().getUser().getId() + " 用户名==" + MyApplication.getApplication().getLoginBean().getUser().getEnName() + "\n";
        }
        MobclickAgent.reportError(MyApplication.getApplication(), s1+ s);
    }

}
