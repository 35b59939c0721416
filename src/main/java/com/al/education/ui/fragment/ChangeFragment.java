/*
 * Shows the user's order list in pages of 30, with pull-to-refresh and load-more handled by a
 * SmartRefreshLayout. initView stores the user id in data, sets this fragment as both listeners
 * and calls initData, which attaches the adapter and starts an automatic refresh. Refresh runs
 * getData, which resets to page 1 and replaces orderList; load-more runs loadMore, which advances
 * pageNum and appends. orderList and pageNum are shared by these requests and by the adapter
 * callbacks onSure and onDetail, which look up orders by position.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.ExchangeOderBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.OderDetailActivity;
import com.al.education.ui.adapter.MyExchangeOderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChangeFragment extends BaseScollviewMvpFragment implements OnLoadMoreListener,
        OnRefreshListener, MyExchangeOderAdapter.OnClickLisenter {

    private RecyclerView recyclerView;
    private MyExchangeOderAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds only the userId; each request nests it under the "data" key alongside the paging
     * values.
     */
    private RequestParams data = RequestParams.create();

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_oder;
    }

    @Override
    protected void initView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.mSmartRefreshLayout);
        // With no logged-in user, the chained getters throw, the exception is swallowed, and data
        // is left without a userId.
        try {
            data.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        } catch (Exception e) {

        }
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        initData();
    }

    /**
     * Passed to the adapter once and never reassigned; it is only cleared or appended to, and each
     * change is followed by notifyDataSetChanged.
     */
    List<ExchangeOderBean.ListBean> orderList = new ArrayList<>();

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new MyExchangeOderAdapter(orderList, getActivity());
        adapter.setOnClickLisenter(this);
        recyclerView.setAdapter(adapter);
        // autoRefresh makes the layout call onRefresh, so the first page loads through getData.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * The page number of the last page requested; getData resets it to 1 and loadMore increases
     * it.
     */
    int pageNum = 1;
    int pageSize = 30;

    private void getData() {
        pageNum = 1;
        RequestParams lt = RequestParams.create();
        lt.put("data", data);
        lt.put("pageNum", pageNum);
        lt.put("pageSize", pageSize);
        ApiRepository.getInstance().mallOrderList(getLt(), lt, new RetrofitCallback<ExchangeOderBean>() {
            @Override
            public void onSuccess(ResultModel<ExchangeOderBean> bean) {
                smartRefreshLayout.finishRefresh();
                if (bean.getData() != null) {
                    if (bean.getData().getList() != null) {
                        // The server's total is compared with the page size: a total of 12 with a
                        // page size of 30 turns load-more off, and a total of 45 keeps it on.
                        if (bean.getData().getTotal() < pageSize)
                            smartRefreshLayout.setEnableLoadMore(false);
                        else
                            smartRefreshLayout.setEnableLoadMore(true);
                        // Replaces rather than appends, so a refresh never duplicates rows; when
                        // the response lacks data or a list, the previous rows stay.
                        orderList.clear();
                        orderList.addAll(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }
                // Checked on whatever the list now holds, so stale rows from an earlier load count
                // as data.
                if(orderList.size()<=0){
                    showError(2,"您还没有订单数据哦！");
                }else{
                    showError(999,"");
                }

            }

            @Override
            public void onFailed(ErrorModel error) {
                smartRefreshLayout.finishRefresh();
                // Error code 201 gets the same message as an empty list, while any other failure
                // gets the other message.
                if (error.getErrorCode() == 201) {
                    showError(2, "您还没有订单数据哦！");
                } else {
                    showError(1, "网络异常，请刷新重试！");

                }
            }
        });

    }

    private void loadMore() {
        pageNum += 1;
        // Remembers which page this request was for, so the failure handler can tell whether
        // pageNum has changed since.
        final int requestedPage = pageNum;
        RequestParams lt = RequestParams.create();
        lt.put("data", data);
        lt.put("pageNum", pageNum);
        lt.put("pageSize", pageSize);
        ApiRepository.getInstance().mallOrderList(getLt(), lt, new RetrofitCallback<ExchangeOderBean>() {
            @Override
            public void onSuccess(ResultModel<ExchangeOderBean> bean) {
                smartRefreshLayout.finishLoadMore();
                if (bean.getData() != null) {
                    if (bean.getData().getList() != null) {
                        // Appends to the existing rows, and load-more is not switched on or off
                        // here.
                        orderList.addAll(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(ErrorModel error) {
                smartRefreshLayout.finishLoadMore();
                // Rolls back only if nothing else moved pageNum: from 2, a load asks for 3 and a
                // failure returns to 2, so page 3 is requested again. A refresh in between sets 1,
                // and 1 != 3 leaves it alone.
                if (pageNum == requestedPage) pageNum -= 1;
            }
        });
    }


    @Override
    public void reloadingData() {
        super.reloadingData();
        getData();
    }

    @Override
    public View getScrollableView() {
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

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onSure(int position) {
        showLoading();
        // Confirms receipt for the order at this adapter position, so orderList must still match
        // what the list displays.
        ApiRepository.getInstance().confirm(getActivity(), getLt(), orderList.get(position).getOrderCode(), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> bean) {
                hideLoading();
                ToastUtils.getIns().showMsg("确认收货成功!");
                // Reloads from page 1 so the confirmed order shows its new state.
                getData();
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });
    }

    @Override
    public void onDetail(int position) {
        Intent intent = new Intent(getActivity(), OderDetailActivity.class);
        // The order code goes in under the extra key "oderCode", and can only be read back with
        // that exact spelling.
        intent.putExtra("oderCode", orderList.get(position).getOrderCode());
        startActivity(intent);
    }
}
