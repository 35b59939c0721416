/*
 * Lists the user's custom learning reports in a paged pull-to-refresh list, lets the user generate
 * a new report for a time range, and opens a shareable web view for a tapped report. A refresh
 * resets pageNum to 1 and replaces dataBeanList, while load-more advances pageNum, appends, and
 * steps back on failure. The share URL, text and title are fetched once at setup and are combined
 * with the user id and the report's time slot when an item is clicked. dataBeanList is the same
 * list the adapter shows, so each update mutates it and then calls setRecycler.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.HbgShareBean;
import com.al.education.bean.ZdyAcdenicBean;
import com.al.education.bean.ZdyReportBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.ZdyAcadenicAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZdyAcademicReportActivity extends BaseMvpFragment implements ZdyAcadenicAdapter.OnItemClickLisener {
    RecyclerView recyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 1-based page index shared by the refresh and load-more requests.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    /**
     * Handed to the adapter by reference, so it is changed in place and never reassigned.
     */
    private List<ZdyAcdenicBean.ListBean> dataBeanList = new ArrayList<>();
    private ZdyAcadenicAdapter acadenicAdapter;
    private String shareUrl = "";
    private String shareInfo = "";
    private String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_report;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page before reloading, so the next load-more continues from
                // page 2.
                pageNum = 1;
                getData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNum += 1;
                getDataLoadMore();
            }
        });
        // Starts the first page load and the share-info request, which complete independently of
        // each other.
        initData();
        getShareInfo();
    }

    /**
     * 获取分享的信息
     */
    private void getShareInfo() {
        ApiRepository.getInstance().getShareInfoType(getContext(), getLt(), "2", new RetrofitCallback<HbgShareBean>() {
            @Override
            public void onSuccess(ResultModel<HbgShareBean> response) {
                // Missing data leaves the three fields at their empty defaults, and a failure is
                // ignored.
                if (response.getData() != null) {
                    shareInfo = response.getData().getShareInfo();
                    shareUrl = response.getData().getShareUrl();
                    title = response.getData().getTitle();
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
            }
        });
    }

    public void initData() {
        getData();
    }

    /**
     * 生成自定义报告
     *
     * @param start_time
     * @param end_time
     */
    public void createReport(String start_time, String end_time) {
        RequestParams params = RequestParams.create();
        params.put("startTime", start_time);
        params.put("endTime", end_time);
        // Precondition: a user must be logged in, because the id is read from the login bean
        // without checks.
        params.put("userId", Integer.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()));
        ApiRepository.getInstance()
                .userCustomLearnReport(getLt(), params, new RetrofitCallback<ZdyReportBean>() {
                    @Override
                    public void onSuccess(ResultModel<ZdyReportBean> response) {
                        // autoRefresh triggers onRefresh, which reloads page 1 so the new report
                        // appears in the list.
                        ToastUtils.getIns().showMsg("自定义报告生成成功!", 1, Gravity.CENTER);
                        // 刷新重新获取
                        mSmartRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                    }
                });
    }

    private void getData() {
        RequestParams params = RequestParams.create();
        params.put("pageNum", Integer.valueOf(pageNum));
        params.put("pageSize", Integer.valueOf(pageSize));
        params.put("userId", Integer.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()));
        ApiRepository.getInstance()
                .customLearningReport(getLt(), params, new RetrofitCallback<ZdyAcdenicBean>() {
                    @Override
                    public void onSuccess(ResultModel<ZdyAcdenicBean> response) {
                        mSmartRefreshLayout.finishRefresh();
                        // A non-empty page replaces the list and calls showError with 999; an
                        // empty or missing page empties the list and calls showError with 2 and a
                        // no-reports message.
                        if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                            dataBeanList.clear();
                            showError(999, "");
                            dataBeanList.addAll(response.getData().getList());
                            setRecycler();
                        } else {
                            dataBeanList.clear();
                            showError(2, "没有报告");
                            setRecycler();
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        // On failure the list keeps its previous contents, and only the error view
                        // changes.
                        mSmartRefreshLayout.finishRefresh();
                        showError(2, errorModel.getErrorMsg());
                    }
                });
    }

    /**
     * Fetches the page that pageNum was already advanced to and appends it; an empty page leaves
     * the list and the view untouched.
     */
    private void getDataLoadMore() {
        RequestParams params = RequestParams.create();
        params.put("pageNum", Integer.valueOf(pageNum));
        params.put("pageSize", Integer.valueOf(pageSize));
        params.put("userId", Integer.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()));
        ApiRepository.getInstance()
                .customLearningReport(getLt(), params, new RetrofitCallback<ZdyAcdenicBean>() {
                    @Override
                    public void onSuccess(ResultModel<ZdyAcdenicBean> response) {
                        mSmartRefreshLayout.finishLoadMore();
                        if (response.getData() != null) {
                            if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                dataBeanList.addAll(response.getData().getList());
                                setRecycler();
                            }
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        // Steps pageNum back so the next load-more retries the same page, e.g. a
                        // failed page 3 reverts pageNum to 2, and the next attempt requests page 3
                        // again.
                        pageNum -= 1;
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void setRecycler() {
        // Builds the adapter and layout manager once; later calls only notify, because the adapter
        // already holds dataBeanList.
        if (acadenicAdapter == null) {
            acadenicAdapter = new ZdyAcadenicAdapter(getActivity(), dataBeanList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(acadenicAdapter);
            acadenicAdapter.setItemClickLisener(this);
        } else {
            acadenicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    protected void reloadingData() {

    }

    @Override
    public void onItemClick(int position) {
        // shareInfo and shareUrl start as "", so a click before getShareInfo succeeds is refused
        // while shareUrl is still empty.
        if (shareInfo == null || TextUtils.isEmpty(shareUrl)) {
            ToastUtils.getIns().showMsg("没哟获取到详情信息");
            return;
        }
        Intent intent = new Intent(getActivity(), CommonShareWebViewActivity.class);
        // The share link and the web URL are the same: shareUrl with userId and the tapped
        // report's timeSlot appended as query parameters. For example, shareUrl "u", id 7 and
        // timeSlot "s" give "u?userId=7&timeSlot=s". position must index dataBeanList.
        intent.putExtra("shareUrl", shareUrl + "?" + "userId=" + MyApplication.getApplication().getLoginBean().getUser().getId() + "&timeSlot=" + dataBeanList.get(position).getTimeSlot());
        intent.putExtra("shareTitle", title);
        intent.putExtra(CommonShareWebViewActivity.WEB_KEY, shareUrl + "?" + "userId=" + MyApplication.getApplication().getLoginBean().getUser().getId() + "&timeSlot=" + dataBeanList.get(position).getTimeSlot());
        intent.putExtra("shareConent", shareInfo);
        startActivity(intent);
    }
}
