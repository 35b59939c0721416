/*
 * Lists the logged-in user's messages in a vertical list that reloads on every resume and on
 * pull-to-refresh. A tap reports the message's id to the server. A long press remembers the id and
 * opens a confirmation dialog whose sure callback deletes the message and reloads. The adapter is
 * given the list field once, so every reload clears and refills that same list in place rather
 * than replacing it.
 */
package com.al.education.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.IBestNewsBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.IBestMessageAdapter;
import com.al.education.utils.BarUtils;
import com.al.education.widget.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class IBestMessageListActivity extends BaseMvpActivity implements IBestMessageAdapter.OnItemClickListener, CommonDialog.ButtonClick {

    RecyclerView recyclerView;
    private IBestMessageAdapter adapter;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void initView() {
        // The list view is looked up by hand here, while the refresh layout comes from the view
        // binding set up in onCreate.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_2chg;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        settitle("消息");
        BarUtils.setNavBarLightMode(this, true);

        // The field initializer has already created list, so the adapter starts on an empty list
        // and later sees whatever setData puts into it.
        adapter = new IBestMessageAdapter(list, IBestMessageListActivity.this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        commonDialog = new CommonDialog(this, "确认", "是否删除消息?");
        commonDialog.setOnClick(this);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running on every resume refreshes the list each time the screen comes back to the front,
        // the first show included.
        getData();
    }

    private void getData() {
        // The user id is read from the login bean without a check, so this screen expects a
        // logged-in user.
        ApiRepository.getInstance().getAllNews(IBestMessageListActivity.this, getLt(),
                MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                new RetrofitCallback<List<IBestNewsBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<IBestNewsBean>> data) {
                        mSmartRefreshLayout.finishRefresh();
                        // A null or empty result shows code 2 with a no-messages prompt and leaves
                        // the old rows in list; a non-empty one passes code 999 and replaces them.
                        if (data.getData() != null && data.getData().size() > 0) {
                            showError(999, "");
                            setData(data.getData());
                        } else {
                            showError(2, "没有消息");
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        // A failure ends any loading indicator, closes the refresh header and
                        // shows the server message with code 2.
                        hideLoading();
                        mSmartRefreshLayout.finishRefresh();
                        showError(2, errorModel.getErrorMsg());
                    }
                });
    }

    private void setData(List<IBestNewsBean> data) {
        // Clearing and refilling keeps the same list instance the adapter holds, so
        // notifyDataSetChanged is enough to redraw.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    CommonDialog commonDialog;
    private List<IBestNewsBean> list = new ArrayList<>();
     /**
      * Id picked by the last long press and read by sure; it is -99 before any long press.
      */
     int deleteNewsId = -99;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLongClick(int pos) {
        deleteNewsId = list.get(pos).getNewsId();
        if (commonDialog != null) {
            commonDialog.showDialog();
        }
    }

    @Override
    public void onClick(int pos) {
        // Both callbacks are empty, so the row is not reloaded here; a changed state shows after
        // the next getData.
        ApiRepository.getInstance().changeNewsState(IBestMessageListActivity.this,
                getLt(), list.get(pos).getNewsId() + "",
                new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> data) {

                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {

                    }
                });
    }

    @Override
    public void sure() {
        // The spinner stays up until the delete returns; on success the list is reloaded from the
        // server instead of the row being removed locally.
        showLoading();
        ApiRepository.getInstance().deleteNews(IBestMessageListActivity.this,
                getLt(), deleteNewsId + "",
                new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> data) {
                        hideLoading();
                        getData();
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                        hideLoading();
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
