/*
 * Base for MVP fragments that also serve as a ScrollableHelper container; its error panel logic
 * matches BaseMvpFragment, but it keeps its own loading dialog handling. Here reloadingData
 * dismisses and drops the dialog rather than being abstract, and hideLoading creates a dialog
 * first if none exists before dismissing it. The presenter is detached in onDestroyView.
 */
package com.al.education.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.ui.activity.HomeActivity;
import com.al.education.widget.LoadingDialog;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 mvp基类fragment
 */

public abstract class BaseScollviewMvpFragment<T extends BasePresenter> extends BaseFragment implements IView, ScrollableHelper.ScrollableContainer {
    /**
     * Protected here, unlike the public field in BaseMvpFragment, and never assigned in this
     * class, so subclasses set it.
     */
    protected T mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * Same mapping as BaseMvpFragment.showError: codes 1 and 3 show the reload button, 2, 5 and 6
     * the back button, 4 the go button, any other code hides the panel, and every visible case
     * shows errorMsg. The root view must exist, since getRootView is null before onCreateView.
     */
    public void showError(int errorCode, String errorMsg){
        LinearLayout ll_error =getRootView().findViewById(R.id.ll_error);
        if(ll_error == null)
            return;
        ImageView img =   ll_error.findViewById(R.id.img_error);
        TextView tv_reseon = ll_error.findViewById(R.id.tv_reseon);
        TextView bt_error = ll_error.findViewById(R.id.bt_error);
        TextView bt_go = ll_error.findViewById(R.id.bt_go);
        TextView bt_back = ll_error.findViewById(R.id.bt_back);
        // Hiding all three first means a panel reused across calls shows only the button for the
        // latest code.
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
        // Tapping reload calls reloadingData, which subclasses override; the default here only
        // dismisses the loading dialog.
        bt_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadingData();
            }
        });

        bt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detaching, isAttachView is false for the rest of this fragment's life.
        if (mPresenter != null)
            mPresenter.dettachView();
        super.onDestroyView();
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
        // Calling this before showLoading builds a dialog only to dismiss it, so the field is
        // non-null afterwards.
        if (loadingDialog == null) {
            createLoading();
        }
        loadingDialog.dissmissDialog();
    }

    public void reloadingData() {
        // Dropping the dialog makes the next showLoading build a new one.
        if (loadingDialog != null) {
            loadingDialog.dissmissDialog();
            loadingDialog = null;
        }
    }

    LoadingDialog loadingDialog ;


    private void createLoading() {
        loadingDialog = new LoadingDialog(getActivity());
    }
}
