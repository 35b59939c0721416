/*
 * Shows a paged list of posts in a RecyclerView with pull-to-refresh and load-more, and lets a
 * logged-in user like or unlike a post or open its detail page in a web view. A refresh resets
 * pageNum to 0, replaces the shared list and stores the share URL and text from the response. A
 * load-more requests the next page and appends it to the same list. Likes change the list item
 * first and are reverted if the request fails. Opening a detail page also reports a view, and the
 * browse count goes up when that report succeeds. Both click paths show a login dialog instead
 * when no user is logged in.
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
import com.al.education.ui.activity.StartActivity;
import com.al.education.ui.adapter.IntelligentSortAdapter;
import com.al.education.widget.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh, load-more and item-click listener, so every callback runs in this
 * fragment and shares list, pageNum, shareUrl and shareInfo.
 */
public class IntelligentSortFragment extends BaseScollviewMvpFragment implements OnRefreshListener, OnLoadMoreListener, IntelligentSortAdapter.OnItemClickListener {


    private RecyclerView recyclerView;

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Built in initView and shown by both click handlers when no user is logged in; its confirm
     * button opens StartActivity.
     */
    CommonDialog commonDialog;
    @Override
    public void onError(Throwable e) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_oder;
    }

    IntelligentSortAdapter adapter;
    /**
     * The adapter is given this same instance, so every update changes it in place and then calls
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    List<PyCirclBean.PageInfoBean.ListBean> list = new ArrayList<>();

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        //刷新相关
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        // Runs before autoRefresh so that the adapter exists by the time a refresh response calls
        // notifyDataSetChanged on it.
        initData();
//        自动刷新
        mSmartRefreshLayout.autoRefresh();
        commonDialog = new CommonDialog(getActivity(), "温馨提示", "请先登录");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                startActivity(new Intent(getActivity(), StartActivity.class));
            }
        });
    }

    private void initData() {
//        设置LayoutManager为LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new IntelligentSortAdapter(list, getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFailed(String message) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Zero-based page index: a refresh sets it back to 0, and a load-more raises it before sending
     * and lowers it again if the request fails.
     */
    int pageNum = 0;
    int pageSize = 10;

    //    获取网络数据
    private void getData() {
        pageNum = 0;
        RequestParams requestParams = RequestParams.create();
        // Sent as a string, either the user's id or "0" when there is no logged-in user.
        requestParams.put("userId", MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null ?
                "" + MyApplication.getApplication().getLoginBean().getUser().getId() : "0");
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        requestParams.put("type", 1);
        ApiRepository.getInstance().listPy(getLt(), requestParams, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> resultModel) {
                mSmartRefreshLayout.finishRefresh();
                // Cleared before the null checks, so a response without page data leaves the list
                // empty rather than stale.
                list.clear();
                if (resultModel.getData() != null) {
                    shareUrl = resultModel.getData().getShareUrl();
                    shareInfo = resultModel.getData().getShareInfo();

                }
                if (resultModel.getData() != null && resultModel.getData().getPageInfo() != null && resultModel.getData().getPageInfo().getList() != null) {
                    list.addAll(resultModel.getData().getPageInfo().getList());
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
                showError(999, "");

                // The limit of 10 matches pageSize: 7 rows turn load-more off, and 0 rows also
                // show the no-data message.
                if (list.size() < 10) {
                    if (list.size() <= 0) {
                        showError(2, "没有数据!");
                    }

                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mSmartRefreshLayout.finishRefresh();

                // The list keeps its earlier rows on failure; only the refresh spinner stops and
                // the error message is shown.
                showError(1, "网络异常，请刷新重试！");
            }
        });

    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        // autoRefresh goes through onRefresh to getData, so reloading does the same work as a
        // pull-to-refresh.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * shareInfo and shareUrl are set only by successful refresh responses that carry data, and
     * they stay empty until then, which keeps onItemClick from opening a detail page.
     */
    private String shareInfo = "";
    String shareUrl = "";

    //    加载更多网络数据
    private void getDataLoadMore() {
        // Example: after a refresh pageNum is 0, so this asks for page 1; if that request fails,
        // pageNum goes back to 0 and the next load-more asks for page 1 again.
        pageNum++;
        RequestParams requestParams = RequestParams.create();
        // Unlike the refresh request, userId is sent here as a number, with 0 when logged out.
        requestParams.put("userId", MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null ?
                MyApplication.getApplication().getLoginBean().getUser().getId() : 0);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        requestParams.put("type", 1);
        ApiRepository.getInstance().listPy(getLt(), requestParams, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> resultModel) {
                mSmartRefreshLayout.finishLoadMore();
                int received = 0;
                if (resultModel.getData() != null && resultModel.getData().getPageInfo() != null && resultModel.getData().getPageInfo().getList() != null) {
                    received = resultModel.getData().getPageInfo().getList().size();
                    // Appended after the rows already shown, so earlier pages stay in the list.
                    list.addAll(resultModel.getData().getPageInfo().getList());
                    adapter.notifyDataSetChanged();
                }

                // This compares the page just received. Fewer than 10 rows means it was the last
                // page, so load-more is switched off.
                if (received < 10) {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mSmartRefreshLayout.finishLoadMore();
                // Undoes the increment so that a retry asks for the same page again.
                pageNum--;
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
            }
        });

    }

    //上报点赞或取消点赞
    private void thumbsUpRecord(int postion, final int isEffect) {
        // Called only from onClick after its login check, so the login bean and user are read here
        // without null checks.
        final PyCirclBean.PageInfoBean.ListBean listBean = list.get(postion);

        RequestParams requestParams = RequestParams.create();
        requestParams.put("dubbingCircleId", listBean.getId());
        requestParams.put("isEffect", isEffect);
        requestParams.put("srcUserHeadimg", MyApplication.getApplication().getLoginBean().getUser().getPhoto());
        requestParams.put("srcUserName", MyApplication.getApplication().getLoginBean().getUser().getName());
        requestParams.put("targetUserId", listBean.getUserId());
        requestParams.put("type", 0);
        requestParams.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().thumbsUp(getLt(), requestParams, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> resultModel) {

            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                // Reverts the local change: a failed like (isEffect 1) clears the flag and lowers
                // the count by one; a failed unlike sets the flag and raises the count.
                if (isEffect == 1) {
                    listBean.setEffect(false);
                    listBean.setThumbsUp(listBean.getThumbsUp() - 1);
                } else {
                    listBean.setEffect(true);
                    listBean.setThumbsUp(listBean.getThumbsUp() + 1);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    //    加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getDataLoadMore();
    }


    //    点赞/取消点赞
    @Override
    public void onClick(int postion) {
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
            commonDialog.showDialog();
            adapter.notifyDataSetChanged();
            return;
        }

        // The flag and count change locally before the request is sent. A failed request
        // changes them back.
        if (list.get(postion).isEffect()) {
            list.get(postion).setThumbsUp(list.get(postion).getThumbsUp() - 1);
            list.get(postion).setEffect(false);
            thumbsUpRecord(postion, 0);
        } else {
            list.get(postion).setEffect(true);
            list.get(postion).setThumbsUp(list.get(postion).getThumbsUp() + 1);
            thumbsUpRecord(postion, 1);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(final int postion) {
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
            commonDialog.showDialog();
            return;
        }

        // shareUrl is only filled by a refresh, so until one succeeds a tap shows a message
        // instead of opening the detail page.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.getIns().showMsg("没有获取到详情链接!!", 3);
            return;
        }

        Intent intent1 = new Intent(getActivity(), CommonShareWebViewActivity.class);
        // The detail URL is shareUrl with the item's dubbingIndex as a query parameter, for
        // example index 3 gives shareUrl + "?dubbingIndex=3"; the same string is also passed as
        // the share URL.
        intent1.putExtra(CommonShareWebViewActivity.WEB_KEY, shareUrl + "?dubbingIndex=" + list.get(postion).getDubbingIndex());
        intent1.putExtra("shareUrl", shareUrl + "?dubbingIndex=" + list.get(postion).getDubbingIndex());
        intent1.putExtra("shareTitle", list.get(postion).getDescription());
        intent1.putExtra("shareConent", shareInfo);
        intent1.putExtra("dubbingIndex", list.get(postion).getDubbingIndex());
        startActivity(intent1);

        // The item object is kept rather than its position, so the success callback updates this
        // item even if the list has changed by then.
        final PyCirclBean.PageInfoBean.ListBean viewedBean = list.get(postion);
        ApiRepository.getInstance().viewed(getActivity(), getLt(), "" + viewedBean.getId(), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> resultModel) {
                // The browse count goes up only after the server accepts the view; a failed report
                // leaves the count as it was.
                viewedBean.setBrowseViews(viewedBean.getBrowseViews() + 1);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(ErrorModel errorModel) {

            }
        });

    }
}
