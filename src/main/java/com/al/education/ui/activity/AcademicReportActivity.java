/*
 * Shows a paged learning report for one year in a pull-to-refresh list. initView connects
 * pull-to-refresh to getData and load-more to getDataLoadMore, then loads the current year, and
 * setYearString reloads the list for another year. Both requests send pageNum, pageSize, the year
 * as createTime and the user id. Successful results go through handlerData, which flattens time
 * slots and their entries into the shared dataBeanList, and setRecycler then shows that list.
 * getData restarts at page 1 and clears the list, while getDataLoadMore appends the next page and
 * rolls pageNum back if the request fails.
 */
package com.al.education.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.DataBean;
import com.al.education.bean.StudyReportBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.AcadenicAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AcademicReportActivity extends BaseMvpFragment {
    RecyclerView recyclerView;
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Page index starting at 1; every full reload sets it back to 1, and each load-more raises it
     * before its request.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    private AcadenicAdapter acadenicAdapter;
    /**
     * Sent as createTime; initData replaces the "2020" default with the current calendar year
     * before the first request.
     */
    private String yearString = "2020";
    /**
     * Flattened rows: type 1 is a time slot header, type 2 is a report entry, and type 3 is one
     * trailing item; the list is only cleared and appended, never reassigned.
     */
    private List<DataBean> dataBeanList = new ArrayList<>();
    /**
     * Filled from each full reload's response and passed to the adapter by setRecycler.
     */
    private String shareUrl="";
    private String shareInfo="";
    private String title="";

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
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Raised before the request so it names the page being fetched; onFailed lowers it
                // again.
                pageNum++;

                getDataLoadMore();
            }
        });
        initData();
    }

    /**
     * Must be called after initView, because getData uses the refresh layout found there.
     */
    public void setYearString(String year) {
        this.yearString = year;

        getData();
    }

    public void initData() {

        yearString = "" + Calendar.getInstance().get(Calendar.YEAR);
        getData();
    }

    private void getData() {

        // A full reload starts at page 1 and turns load-more back on, since a short earlier page
        // may have switched it off.
        pageNum = 1;
        mSmartRefreshLayout.setEnableLoadMore(true);

        RequestParams requestParams = RequestParams.create();
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        requestParams.put("createTime", yearString);
        requestParams.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());

        ApiRepository.getInstance().learningReportByTimeSlot(getLt(), requestParams, new RetrofitCallback<StudyReportBean>() {
            @Override
            public void onSuccess(ResultModel<StudyReportBean> result) {

                mSmartRefreshLayout.finishRefresh();
                if (result.getData() != null) {

                    // Concatenating with "" keeps these fields non-null; a null getter result
                    // becomes the text "null".
                    shareUrl=""+result.getData().getShareUrl();
                    shareInfo=""+result.getData().getShareInfo();
                    title=""+result.getData().getTitle();

                }

                if (result.getData() != null && result.getData().getLearningReport() != null && result.getData().getLearningReport().size() > 0) {

                    // Clearing first makes the reload replace the rows built from earlier pages
                    // instead of extending them.
                    dataBeanList.clear();
                    showError(999, "");

                    handlerData(result.getData().getLearningReport());

                } else {
                    // With no entries the list is emptied, and setRecycler still runs so the
                    // adapter drops the stale rows.
                    dataBeanList.clear();
                    showError(2,"没有报告");
                    setRecycler();
                }


            }

            @Override
            public void onFailed(ErrorModel error) {
                mSmartRefreshLayout.finishRefresh();
                // On failure the rows already shown stay in place.
                showError(2,error.getErrorMsg());

            }
        });

    }

    private void getDataLoadMore() {

        RequestParams requestParams = RequestParams.create();
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        requestParams.put("createTime", yearString);
        requestParams.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());

        ApiRepository.getInstance().learningReportByTimeSlot(getLt(), requestParams, new RetrofitCallback<StudyReportBean>() {
            @Override
            public void onSuccess(ResultModel<StudyReportBean> result) {


                mSmartRefreshLayout.finishLoadMore();

                // An empty page only ends the loading animation; the rows and the load-more
                // setting stay as they were.
                if (result.getData() != null && result.getData().getLearningReport() != null && result.getData().getLearningReport().size() > 0) {

                    handlerData(result.getData().getLearningReport());

                    // A page shorter than 30, the pageSize, is treated as the last page and turns
                    // load-more off; a full page keeps it on.
                    if (result.getData().getLearningReport().size() < 30) {
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    }

                }


            }

            @Override
            public void onFailed(ErrorModel error) {
                mSmartRefreshLayout.finishLoadMore();
                // Lowering the index makes the next load-more request the same page again.
                pageNum--;

            }
        });

    }

    private void handlerData(List<StudyReportBean.LearningReportBean> learningReport) {
        // 去掉上一次末尾追加的结尾项
        if (dataBeanList.size() > 0) {
            if (dataBeanList.get(dataBeanList.size() - 1).getType() == 3) {

                dataBeanList.remove(dataBeanList.size() - 1);
            }
        }
        // Example: slots with 2 and 1 entries give rows [1,2,2,1,2,3]; a next page with one slot
        // of 3 entries first drops the trailing 3, then appends [1,2,2,2,3], for 10 rows.
        for (int i = 0; i < learningReport.size(); i++) {

            DataBean dataBean = new DataBean();
            dataBean.setType(1);
            dataBean.setTimeSlot(learningReport.get(i).getTime());

            dataBeanList.add(dataBean);
            for (int j = 0; j < learningReport.get(i).getData().size(); j++) {
                // Entries from the response are tagged type 2 in place and added to the list as
                // they are.
                learningReport.get(i).getData().get(j).setType(2);
                dataBeanList.add(learningReport.get(i).getData().get(j));
            }
        }


        // One type 3 item always closes the list, and the next handlerData call removes it before
        // appending.
        DataBean dataBean = new DataBean();
        dataBean.setType(3);

        dataBeanList.add(dataBean);
        setRecycler();
    }

    private void setRecycler() {
        // Share url, info and title reach the adapter when it is created and on every later
        // update.
        if (acadenicAdapter == null) {
            // Created only on the first result; later calls update the share fields and call
            // notifyDataSetChanged.
            acadenicAdapter = new AcadenicAdapter(getActivity(), dataBeanList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(acadenicAdapter);

            acadenicAdapter.setShareUrl(shareUrl);
            acadenicAdapter.setShareInfo(shareInfo);
            acadenicAdapter.setTitle(title);

        }else {

            acadenicAdapter.setShareUrl(shareUrl);
            acadenicAdapter.setShareInfo(shareInfo);
            acadenicAdapter.setTitle(title);
            acadenicAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }



    @Override
    protected void reloadingData() {

    }
}
