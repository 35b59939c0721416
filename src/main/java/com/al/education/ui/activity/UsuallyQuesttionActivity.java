/*
 * Shows a list of common questions with pull-to-refresh. initView registers this activity as the
 * refresh listener, starts a refresh, and creates the adapter over beanList once. Each refresh
 * calls initData, which requests commonProblem. On success the shared list is replaced in place
 * and the adapter is notified, and the error overlay is chosen by whether any items came back.
 */
package com.al.education.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.QuestBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.QuusetionAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UsuallyQuesttionActivity extends BaseMvpActivity implements OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * This list is shared with the adapter; it is refilled in place and never reassigned.
     */
    List<QuestBean> beanList = new ArrayList<>();
     QuusetionAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        // The automatic refresh goes through onRefresh, which calls initData, so the first load
        // uses the same path as a manual pull.
        mSmartRefreshLayout.autoRefresh();
        settitle("常见问题");
        // The null check limits adapter and layout-manager setup to one time for this activity.
        if (adapter == null) {
            adapter = new QuusetionAdapter(this, beanList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {
        ApiRepository.getInstance().commonProblem(getLt(), new RetrofitCallback<List<QuestBean>>() {
            @Override
            public void onSuccess(ResultModel<List<QuestBean>> t) {
                // The refresh indicator is stopped before any data handling, so it ends even when
                // the data is null.
                mSmartRefreshLayout.finishRefresh();
                if (t != null && t.getData() != null) {
                    setRecycler(t.getData());
                }
                // A non-empty result calls showError(999, ""); a null or empty result calls
                // showError(2, "").
                if (t.getData()!=null&&t.getData().size()>0){
                    showError(999, "");
                }else {
                    showError(2, "");
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                // On failure the refresh stops and the list keeps its previous items.
                mSmartRefreshLayout.finishRefresh();
                showError(2, errorModel.getErrorMsg());
            }
        });
    }

    private void setRecycler(List<QuestBean> t) {
        // Clearing and refilling keeps the same list object the adapter holds, so
        // notifyDataSetChanged shows the new items.
        beanList.clear();
        beanList.addAll(t);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onFailed(String msg) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every pull-down repeats the full request and replaces the list.
        initData();
    }
}
