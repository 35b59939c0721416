/*
 * Lists the crystal or star records of the logged-in user inside a pull-to-refresh list. The
 * intent extra picks the mode, and getData sends each refresh or load-more to the request for that
 * mode. The crystal request fetches the whole list and replaces the adapter contents. The star
 * request is paged: pageNum holds the next page index, goes back to 0 on refresh and advances in
 * initRecyclerStarView while records remain. Empty and failed results are shown through showError.
 */
package com.al.education.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.StarDetailBean;
import com.al.education.bean.TicketAccountRecordBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.CountingListAdapter;
import com.al.education.ui.adapter.CountingStarListAdapter;
import com.al.education.utils.BarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 明细
 */
public class CountingListActivity extends BaseMvpActivity {
    /**
     * Intent extra key for the mode. Its value is CountingListTypeSJ (1, crystals) or
     * CountingListTypeXX (2, stars); any other value leaves intType at 0, so getData does nothing.
     */
    public static final String CountingListActivityType = "CountingListActivityType";
    public static final int CountingListTypeSJ = 1;
    public static final int CountingListTypeXX = 2;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView recyclerView;
    private String type;
    private int intType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_2chg;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        recyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        // Load-more starts off; only the star mode turns it on later, in initRecyclerStarView, and
        // only when more records remain.
        mSmartRefreshLayout.setEnableLoadMore(false);
        int countingType = getIntent().getIntExtra(CountingListActivityType, -99);
        if (countingType == CountingListTypeSJ) {
            type = "水晶";
            intType = CountingListTypeSJ;
        } else if (countingType == CountingListTypeXX) {
            type = "星星";
            intType = CountingListTypeXX;
            // Only the star mode registers a load-more listener, because only its request is
            // paged.
            mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getData();
                }
            });
        }
        settitle(type + "明细");
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh restarts paging from the first page before fetching.
                pageNum = 0;
                getData();
            }
        });

    }

    private void getData() {
        // Both refresh and load-more go through this switch, so adding a mode needs a case here.
        switch (intType) {
            case CountingListTypeSJ:
                getMyPyList();
                break;
            case CountingListTypeXX:
                getXxDetails();
                break;
        }
    }


    @Override
    public void initData() {
        // autoRefresh fires the refresh listener, which loads the first page.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String string) {

    }


    private void getMyPyList() {
        RequestParams params = RequestParams.create()
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId())
                .put("pageNum", pageNum)
                .put("pageSize", pageSize);
        // Only the user id is sent, so the whole crystal record list comes back and replaces the
        // current contents.
        ApiRepository.getInstance().getTicketAccountRecord(this, getLt(), String.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()), new RetrofitCallback<List<TicketAccountRecordBean>>() {
            @Override
            public void onSuccess(ResultModel<List<TicketAccountRecordBean>> resultModel) {
                mSmartRefreshLayout.finishRefresh();
                initRecyclerView(resultModel.getData());
                // When records exist, code 999 is passed with an empty message; an empty list
                // passes code 2 with a "no crystal records" message.
                if (resultModel.getData().size() > 0)
                    showError(999, "");
                else
                    showError(2, "没有" + type + "信息");
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mSmartRefreshLayout.finishRefresh();
                // For error code 201 the server's message is shown with code 2; every other
                // failure shows code 1 with no text.
                if (errorModel.getErrorCode() == 201) {
                    showError(2, errorModel.getErrorMsg());
                } else {
                    showError(1, "");
                }
            }
        });
    }


    private void getXxDetails() {
        RequestParams params = RequestParams.create()
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId())
                .put("pageNum", pageNum)
                .put("pageSize", pageSize);
        // Star records are requested one page of pageSize (40) at a time, starting at pageNum.
        ApiRepository.getInstance().xxDetails(getLt(), params, new RetrofitCallback<StarDetailBean>() {
            @Override
            public void onSuccess(ResultModel<StarDetailBean> resultModel) {
                mSmartRefreshLayout.finishRefresh();
                // Both the refresh and the load-more indicators are stopped, since either one may
                // have started this request.
                mSmartRefreshLayout.finishLoadMore();
                if (resultModel.getData() != null) {
                    // A page index above 0 means a load-more, so the records are appended rather
                    // than replacing the list.
                    if (pageNum > 0) {
                        initRecyclerStarView(resultModel.getData(), true);
                    } else {
                        initRecyclerStarView(resultModel.getData(), false);
                    }
                } else {
                    showError(2, "没有" + type + "信息");
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (errorModel.getErrorCode() == 201) {
                    showError(2, errorModel.getErrorMsg());
                } else {
                    showError(1, "");
                }
            }
        });
    }

    /**
     * Creates the star adapter on the first result, or else replaces or appends its records, and
     * then decides whether another page can be loaded.
     */
    private void initRecyclerStarView(StarDetailBean starList, boolean isLoadMore) {
        // A null record list returns early, which also leaves pageNum and the load-more switch as
        // they were.
        if (starList.getList() == null)
            return;
        //刷新数据
        if (countingStarListAdapter == null) {
            countingStarListAdapter = new CountingStarListAdapter(starList.getList(), this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            //创建并设置Adapter
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(countingStarListAdapter);
        } else {
            if (!isLoadMore) {
                countingStarListAdapter.getList().clear();
            }
            countingStarListAdapter.getList().addAll(starList.getList());
            countingStarListAdapter.notifyDataSetChanged();
        }

        // 还有未加载的数据时允许加载下一页
        if (countingStarListAdapter.getList().size() < starList.getTotal()) {
            mSmartRefreshLayout.setEnableLoadMore(true);
            pageNum++;
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        getData();
    }

    /**
     * Shows the crystal records, creating the adapter on the first call and afterwards replacing
     * all of its records.
     */
    private void initRecyclerView(List<TicketAccountRecordBean> starList) {
        //刷新数据
        if (countingListAdapter == null) {
            countingListAdapter = new CountingListAdapter(starList, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            //创建并设置Adapter
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(countingListAdapter);
        } else {
            countingListAdapter.getList().clear();
            countingListAdapter.getList().addAll(starList);
            countingListAdapter.notifyDataSetChanged();
        }

    }

    CountingListAdapter countingListAdapter;
    CountingStarListAdapter countingStarListAdapter;
    /**
     * Index of the next star page to request; it goes back to 0 on every refresh.
     */
    int pageNum = 0;
    /**
     * Number of star records asked for per page.
     */
    int pageSize = 40;
}
