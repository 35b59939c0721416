/*
 * Shows the logged-in user's liked items in a pull-to-refresh, paged list, and opens a shared web
 * page for a tapped item. The refresh layout drives loading: autoRefresh in initView triggers
 * onRefresh, which reloads page 0 and replaces the list, while onLoadMore asks for the next page
 * and appends to it. The list field is given to the adapter, and every change to it is followed by
 * notifyDataSetChanged. shareUrl and shareInfo come from the last successful refresh, and
 * onItemClick uses them to build the detail link and share data.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.PyCirclBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.CommonShareWebViewActivity;
import com.al.education.ui.adapter.MyLikesAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyLikesFragment extends BaseScollviewMvpFragment implements OnRefreshListener, OnLoadMoreListener, MyLikesAdapter.OnItemClickListener {
    MyLikesAdapter adapter;
    /**
     * Mutated in place and never reassigned, so the instance passed to the adapter in initData
     * stays the one that is updated.
     */
    List<PyCirclBean.PageInfoBean.ListBean> list = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Zero-based page index. Refresh resets it to 0, and load more increments it before sending. A
     * failed load more decrements it again so that page is retried.
     */
    int pageNum = 0;
    int pageSize = 10;
    private String shareInfo = "";
    String shareUrl = ""; //表示分享的链接  //浏览详情的 的地址

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_oder;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // The adapter must be attached before autoRefresh, because the refresh callback notifies
        // it.
        initData();
        mSmartRefreshLayout.autoRefresh();
    }

    private void initData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new MyLikesAdapter(list, getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        // A refresh always starts again from page 0, discarding whatever page load more had
        // reached.
        pageNum = 0;
        RequestParams params = RequestParams.create()
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId())
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("type", 3);   //查询点赞过的
        ApiRepository.getInstance().listPy(getLt(), params, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> model) {
                if (model.getData() != null)
                    shareInfo = model.getData().getShareInfo();
                if (model.getData() != null) {
                    shareUrl = model.getData().getShareUrl();
                }
                showError(5555, "");
                mSmartRefreshLayout.finishRefresh();
                // Clearing happens even when the response carries no page, so a refresh with empty
                // data leaves an empty list.
                list.clear();
                if (model.getData() != null && model.getData().getPageInfo() != null && model.getData().getPageInfo().getList() != null) {
                    list.addAll(model.getData().getPageInfo().getList());
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
                showError(999, "");
                // Fewer than 10 items on the first page means nothing more can follow, so load
                // more is turned off; zero items also shows the empty-state message. For example,
                // 7 items disables load more, while 10 keeps it enabled.
                if (list.size() < 10) {
                    if (list.size() <= 0)
                        showError(2, "您还没有给别人点赞哦!");
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                mSmartRefreshLayout.finishRefresh();
                // A failed refresh shows the same empty-state text as an empty result and leaves
                // the current list and the load-more setting unchanged.
                showError(2, "您还没有给别人点赞哦!");
            }
        });


    }

    private void getDataLoadMore() {
        // Incremented before the request, so after a refresh has set pageNum to 0 the first load
        // more asks for page 1.
        pageNum++;
        RequestParams params = RequestParams.create()
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId())
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("type", 3);   //查询点赞过的
        ApiRepository.getInstance().listPy(getLt(), params, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> model) {
                mSmartRefreshLayout.finishLoadMore();
                int received = 0;
                if (model.getData() != null && model.getData().getPageInfo() != null && model.getData().getPageInfo().getList() != null) {
                    // received stays 0 when the response has no list, which then disables load
                    // more below.
                    received = model.getData().getPageInfo().getList().size();
                    list.addAll(model.getData().getPageInfo().getList());
                    adapter.notifyDataSetChanged();
                }
                // This compares the size of the page just received, not the total list size.
                if (received < pageSize) {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                // Undo the increment so the next load more requests the same page again.
                pageNum--;
                mSmartRefreshLayout.finishLoadMore();
                ToastUtils.getIns().showMsg("没有很多了！");
            }
        });
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        // Reloading goes through the refresh layout, which calls onRefresh and so getData.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getDataLoadMore();
    }

    @Override
    public void onItemClick(int postion) {
        // shareUrl stays empty until a refresh has succeeded with data, so taps before that only
        // show a message.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.getIns().showMsg("没有获取到详情链接!!", 3);
            return;
        }
        Intent intent = new Intent(getActivity(), CommonShareWebViewActivity.class);
        // The detail address is the share URL plus the item's index as a query parameter, for
        // example base + "?dubbingIndex=" + 12. The same string is also sent as the share link.
        intent.putExtra(CommonShareWebViewActivity.WEB_KEY, shareUrl + "?dubbingIndex=" + list.get(postion).getDubbingIndex());
        intent.putExtra("shareUrl", shareUrl + "?dubbingIndex=" + list.get(postion).getDubbingIndex());
        intent.putExtra("shareTitle", list.get(postion).getDescription());
        intent.putExtra("shareConent", shareInfo);
        intent.putExtra("dubbingIndex", list.get(postion).getDubbingIndex());
        startActivity(intent);

        //执行浏览量的方法
        final PyCirclBean.PageInfoBean.ListBean item = list.get(postion);
        ApiRepository.getInstance().viewed(getActivity(), getLt(), item.getId() + "", new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                // The view count is raised locally on success instead of reloading the page.
                item.setBrowseViews(item.getBrowseViews() + 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {

            }
        });
    }
}
