/*
 * Shows the user's star balance and star record list, reloading both with separate requests each
 * time the screen resumes. The star-info response also provides a rule link: tapping the rules
 * area opens a dialog built from it and copies the link to the clipboard. chargeCounting redeems a
 * package for the user and then reloads the records.
 */
package com.al.education.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.ExchangePackages;
import com.al.education.bean.StarInfoBean;
import com.al.education.bean.StarRecordBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.CountingXxAdapter;
import com.al.education.utils.BarUtils;
import com.al.education.widget.RuleDialog;

import java.util.List;

public class MyExchangeSjActivity extends BaseMvpActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_ruler)
    LinearLayout llRuler;
    @BindView(R.id.tv_counting_num)
    TextView tvCountingNum;
    @Override
    public int getLayoutId() {
        return R.layout.acticity_mycounting_xxsj;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        settitle("我的星星");
        BarUtils.setStatusBarLightMode(this,true);

    }
    /**
     * Runs on first show and on every return to the screen, so initData needs no loading of its
     * own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
        getStartInfo();
    }

    @Override
    public void initData() {


    }

    CountingXxAdapter adapter;

    /**
     * The records are fetched as a single page of up to 100. pageNum stays 1 in this class.
     */
    int pageNum = 1;
    int pageSize = 100;
    private void getStartInfo(){
        ApiRepository.getInstance().starInfo(getLt(),new RetrofitCallback<StarInfoBean>() {
            @Override
            public void onSuccess(ResultModel<StarInfoBean> result) {
                // The balance is set only when both the data and its account are present.
                // Otherwise the previous text stays.
                if (result.getData()!=null && result.getData().getStarsAccount()!=null){
                    tvCountingNum.setText(""+ result.getData().getStarsAccount().getBalance());
                }
                if (result.getData()!=null){
                    // Built again on each successful response, replacing any earlier dialog
                    // reference.
                    ruleDialog = new RuleDialog(MyExchangeSjActivity.this ,result.getData().getRuleLink());
                    // The rule link is kept and put on the clipboard when the rules are opened.
                    ruleLink = result.getData().getRuleLink();
                }

            }

            @Override
            public void onFailed(ErrorModel error) {

            }
        });

    }
    private void copy(String name){
        // The rule link stays null until star info has loaded, so a tap before that copies
        // nothing.
        if (name==null)return;
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(name);
    }
    private void getData(){
        showLoading();
        RequestParams params = RequestParams.create();
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        ApiRepository.getInstance().starRecord(getLt(),params,new RetrofitCallback<StarRecordBean>() {
            @Override
            public void onSuccess(ResultModel<StarRecordBean> result) {
                hideLoading();
                if (result.getData()!=null && result.getData().getList()!=null){
                    // Data goes to initRecycler after showError is called with 999. A missing
                    // list, or a failed request, calls showError with 2 and a message.
                    showError(999, "");
                    initRecycler(result.getData().getList());
                }else{
                    showError(2,"没有数据");
                }
            }

            @Override
            public void onFailed(ErrorModel error) {
                showError(2, error.getErrorMsg());
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });
    }

    /**
     * The first call creates the adapter and layout manager. Later calls swap the adapter's list
     * contents in place and notify it, so the RecyclerView keeps the same adapter.
     */
    private void initRecycler(List<StarRecordBean.ListBean> list){
        if (adapter==null){
            adapter = new CountingXxAdapter(list,this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }else{
            adapter.getList().clear();
            adapter.getList().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * On success it calls getData, which shows loading again and hides it in its own callbacks.
     * That is why only the failure path hides loading here.
     */
    private void chargeCounting(ExchangePackages.ExchangePackagesBean exchangePackagesBean){
        showLoading();
        RequestParams params = RequestParams.create();
        params.put("userId",MyApplication.getApplication().getLoginBean().getUser().getId());
        params.put("packageId",exchangePackagesBean.getId());
        ApiRepository.getInstance().exchangeSj(getLt(),params,new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> result) {
                getData();//刷新当前数据
                ToastUtils.getIns().showMsg("兑换成功");
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views after super.onCreate, and the bound fields stay null until
        // this call.
        ButterKnife.bind(this);
    }
    RuleDialog ruleDialog;
    String ruleLink;

    @OnClick({R.id.ll_ruler})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ruler:
                if (ruleDialog!=null)
                ruleDialog.showDialog();
                // Copying runs even when no dialog exists yet. copy returns early while the link
                // is null.
                copy(ruleLink);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog before the activity finishes destroying.
        if (ruleDialog!=null)
        ruleDialog.onDestory();
        super.onDestroy();
    }
}
