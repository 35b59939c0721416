/*
 * Shows the logged-in user's course orders in a pull-to-refresh list and reloads them from the
 * order API on each refresh. initView wires the views and calls initData, which attaches the
 * adapter and starts an automatic refresh; SmartRefreshLayout then calls onRefresh, which runs
 * getData. The list field is shared with the adapter, so each successful response updates it in
 * place. After every response, showError is called with either the empty-state message or the data
 * state.
 */
package com.al.education.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.OderBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyCourseOderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CourseOderFragment extends BaseScollviewMvpFragment implements OnRefreshListener {
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep showing the old list.
     */
    List<OderBean> orderList = new ArrayList<>();
    private MyCourseOderAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        initData();
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new MyCourseOderAdapter(orderList, getActivity());
        recyclerView.setAdapter(adapter);
        // This triggers onRefresh, so the first load comes from here and not from initView.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        RequestParams params = RequestParams.create();
        // The request asks for status 2 and the current user's id. It assumes a logged-in user,
        // because a null login bean or user would throw here.
        params.put("status", 2);
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().getOrder(getLt(), params, new RetrofitCallback<List<OderBean>>() {
            @Override
            public void onSuccess(ResultModel<List<OderBean>> noteListModelResultModel) {
                smartRefreshLayout.finishRefresh();
                if (noteListModelResultModel.getData() != null) {
                    // Load-more is enabled only for a full page. For example, 30 results enable it
                    // and 29 disable it, since fewer than 30 means there is no further page.
                    if (noteListModelResultModel.getData().size() < 30) {
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }

                    // A null data payload skips this block, so the previously shown orders stay in
                    // the list.
                    orderList.clear();
                    orderList.addAll(noteListModelResultModel.getData());
                    adapter.notifyDataSetChanged();
                }
                // This checks the list rather than the response, so an empty result after earlier
                // data still shows the empty-orders message.
                if (orderList.size() <= 0) {
                    showError(2, "您还没有订单数据哦！");
                } else {
                    showError(999, "");
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                smartRefreshLayout.finishRefresh();

                // Error code 201 is treated as no orders rather than as a network failure.
                if (errorModel.getErrorCode() == 201) {
                    showError(2, "您还没有订单数据哦！");
                } else {
                    showError(1, "网络异常，请刷新重试！");
                }
            }
        });
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        // The retry action refetches the orders directly, without the refresh animation.
        getData();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String s) {

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_oder;
    }
}
