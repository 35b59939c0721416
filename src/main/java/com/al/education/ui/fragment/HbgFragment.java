/*
 * Shows the signed-in user's orders in a paged list with pull-to-refresh and load-more. initView
 * builds a fixed filter (user id and status 1), and the automatic refresh at start leads to
 * onRefresh, which fetches page 1 and replaces the contents of orderList. onLoadMore fetches the
 * next page and appends it to orderList. orderList is the same list instance the adapter holds, so
 * every change is made in place and followed by notifyDataSetChanged. pageNum is shared by both
 * paths: a refresh resets it to 1, and a failed load-more steps it back.
 */
package com.al.education.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.HbgOberBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyHbgOderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HbgFragment extends BaseScollviewMvpFragment implements OnLoadMoreListener, OnRefreshListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private MyHbgOderAdapter adapter;


    /**
     * Filter sent under the "data" key of every page request; it is built once in initView and
     * reused by both refresh and load-more.
     */
    private RequestParams data = RequestParams.create();

    List<HbgOberBean.ListBean> orderList = new ArrayList<>();
    int pageNum = 1;
    int pageSize = 30;

    @Override
    protected void initView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);

        smartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);


        // Any exception while reading the logged-in user, such as no login or a non-numeric id, is
        // swallowed, and since the status put comes after, both id and status are then left out of
        // the filter.
        try {
            data.put("id", Integer.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()));
            data.put("status", 1);
        } catch (Exception e) {

        }

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        initData();
    }

    private void initData() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        adapter = new MyHbgOderAdapter(orderList, getActivity());
        recyclerView.setAdapter(adapter);

        // Fires the refresh listener, so the first page is loaded through onRefresh and getData
        // rather than being requested here.
        smartRefreshLayout.autoRefresh();


    }


    private void getData() {
        // A refresh always restarts from the first page, so the next load-more asks for page 2.
        pageNum = 1;

        RequestParams pamms = RequestParams.create();
        pamms.put("data", data);
        pamms.put("pageNum", pageNum);
        pamms.put("pageSize", pageSize);
        ApiRepository.getInstance().bookOrderPage(getLt(), pamms, new RetrofitCallback<HbgOberBean>() {
            @Override
            public void onSuccess(ResultModel<HbgOberBean> model) {


                smartRefreshLayout.finishRefresh();
                if (model.getData() != null && model.getData().getList() != null) {
                    // Load-more stays on only when the reported total is at least one page: a
                    // total of 25 with pageSize 30 disables it, and a total of 45 keeps it on.
                    if (model.getData().getTotal() < pageSize) {
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }


                    // The list is cleared and refilled rather than replaced, because the adapter
                    // keeps a reference to orderList.
                    orderList.clear();
                    orderList.addAll(model.getData().getList());
                    adapter.notifyDataSetChanged();
                }

                // This runs after the null guard, so a response without a list keeps the previous
                // rows and shows the empty state only if no rows were loaded before.
                if (orderList.size() <= 0) {
                    showError(2, "您还没有订单数据哦！");
                } else {
                    showError(999, "");

                }

            }

            @Override
            public void onFailed(ErrorModel model) {
                smartRefreshLayout.finishRefresh();
                // Error code 201 counts as "no orders" and gets the same empty-state message as an
                // empty list; any other failure shows error state 1.
                if (model.getErrorCode() == 201) {

                    showError(2, "您还没有订单数据哦！");

                } else {
                    showError(1, "网络异常，请刷新重试！");

                }

            }
        });


    }


    private void loadMore() {
        // The page number advances before the request and is set back if the request fails.
        pageNum++;
        RequestParams pamms = RequestParams.create();
        pamms.put("data", data);
        pamms.put("pageNum", pageNum);
        pamms.put("pageSize", pageSize);
        ApiRepository.getInstance().bookOrderPage(getLt(), pamms, new RetrofitCallback<HbgOberBean>() {
            @Override
            public void onSuccess(ResultModel<HbgOberBean> model) {
                smartRefreshLayout.finishLoadMore();
                if (model.getData() != null && model.getData().getList() != null) {
                    // New rows go after the existing ones, and the load-more flag set during
                    // refresh is left as it is.
                    orderList.addAll(model.getData().getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                // Undoes the increment, so the next load-more asks for the same page again.
                pageNum--;
                smartRefreshLayout.finishLoadMore();
            }
        });


    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_oder;
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        // Reloading repeats the first-page fetch that pull-to-refresh uses.
        getData();

    }

    @Override
    public View getScrollableView() {
        // The order list is the view handed back as this fragment's scrollable view.
        return recyclerView;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }
}
