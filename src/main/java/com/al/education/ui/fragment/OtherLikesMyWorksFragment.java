/*
 * Shows a paged list fetched from listPy with type 4 for the signed-in user, in pages of 10, and
 * opens a shared web page for a tapped item. The fragment is its own refresh and load-more
 * listener. Refresh runs getData, which restarts at page 0 and replaces the shared list; load-more
 * runs getDataLoadMore, which appends the next page. Each fetch turns load-more on or off by
 * whether a full page came back. Share text and URL from the latest refresh are kept for item
 * clicks, which also report the view.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.al.education.ui.adapter.OtherLikeMyWorksAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OtherLikesMyWorksFragment extends BaseScollviewMvpFragment implements   OnRefreshListener,
        OnLoadMoreListener, OtherLikeMyWorksAdapter.OnItemClickListener{
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    OtherLikeMyWorksAdapter adapter;
    @Override
    protected void initView(View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout=view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        initData();
        // autoRefresh triggers onRefresh and so getData, which is why it follows the listener and
        // adapter setup above.
        mSmartRefreshLayout.autoRefresh();
    }
    List<PyCirclBean.PageInfoBean.ListBean> list=new ArrayList<>();
    private void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new OtherLikeMyWorksAdapter(list,getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Zero-based index of the last page requested; getData resets it to 0 and getDataLoadMore
     * raises it before each request.
     */
    int pageNum=0;
    int pageSize=10;
    /**
     * Filled from the latest successful refresh and left unchanged when the response has no data;
     * onItemClick opens nothing while shareUrl is empty.
     */
    String shareInfo="";
    String shareUrl="";
    private void getData() {
        pageNum=0;
        RequestParams params=RequestParams.create();
        params.put("userId",MyApplication.getApplication().getLoginBean().getUser().getId());
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        params.put("type",4);
        ApiRepository.getInstance().listPy(getLt(), params, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> model) {
                mSmartRefreshLayout.finishRefresh();
                // The list is cleared before the response is checked, so a success with no page
                // list leaves it empty.
                list.clear();
                if(model.getData()!=null){
                    shareInfo=model.getData().getShareInfo();
                }
                if(model.getData()!=null){
                    shareUrl=model.getData().getShareUrl();
                }
                if(model.getData()!=null&&model.getData().getPageInfo()!=null&&model.getData().getPageInfo().getList()!=null){
                    list.addAll(model.getData().getPageInfo().getList());
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
                // showError is first given 999 with empty text, then 2 with an empty-state text if
                // the list is still empty.
                showError(999,"");
                // A short page means no more pages: with 7 items load-more is turned off, with 10
                // it stays on.
                if(list.size()<pageSize){
                    if(list.size()<=0){
                        showError(2,"还没有点赞哦!");
                    }
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                mSmartRefreshLayout.finishRefresh();
                // A failed refresh shows the empty-state text but leaves the existing list and the
                // load-more setting as they were.
                showError(2,"还没有点赞哦!");
            }
        });
    }
    private void getDataLoadMore() {
        // Raised before the request so it asks for the next page; onFailed lowers it back so a
        // retry asks for the same page.
        pageNum++;
        RequestParams params=RequestParams.create();
        params.put("userId",MyApplication.getApplication().getLoginBean().getUser().getId());
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        params.put("type",4);
        ApiRepository.getInstance().listPy(getLt(), params, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> model) {
                mSmartRefreshLayout.finishLoadMore();
                int count=0;
                if(model.getData()!=null&&model.getData().getPageInfo()!=null&&model.getData().getPageInfo().getList()!=null){
                    count=model.getData().getPageInfo().getList().size();
                    list.addAll(model.getData().getPageInfo().getList());
                    adapter.notifyDataSetChanged();
                }
                // Judged on this page's count, not the list total: after pages of 10, 10 and 3
                // items, the third load-more turns loading off.
                if(count<pageSize){
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }else {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                pageNum--;
                mSmartRefreshLayout.finishLoadMore();
                ToastUtils.getIns().showMsg("没有很多了！");
            }
        });
    }
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_oder;
    }
    @Override
    public void reloadingData() {
        super.reloadingData();
        // Goes through the refresh layout, so the indicator shows and onRefresh restarts at page
        // 0.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getDataLoadMore();
    }

    @Override
    public void onItemClick(int postion) {
        if(TextUtils.isEmpty(shareUrl)){
            ToastUtils.getIns().showMsg("没有获取到详情链接",3);
            return;
        }
        Intent intent=new Intent(getActivity(), CommonShareWebViewActivity.class);
        // The item's dubbingIndex is appended as the only query parameter to shareUrl; the same
        // URL is sent as both the page to load and the one to share.
        intent.putExtra(CommonShareWebViewActivity.WEB_KEY,shareUrl+"?dubbingIndex="+list.get(postion).getDubbingIndex());
        intent.putExtra("shareUrl",shareUrl+"?dubbingIndex="+list.get(postion).getDubbingIndex());
        intent.putExtra("shareTitle",list.get(postion).getDescription());
        intent.putExtra("shareConent",shareInfo);
        intent.putExtra("dubbingIndex",list.get(postion).getDubbingIndex());
        startActivity(intent);
        final PyCirclBean.PageInfoBean.ListBean viewedItem = list.get(postion);
        // Reports the view after the web page is started, using the item captured above so a later
        // list change does not redirect the update; a failure is ignored.
        ApiRepository.getInstance().viewed(getActivity(),getLt(), ""+viewedItem.getId(), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                // Only the local count is raised by one, e.g. 5 becomes 6, without refetching the
                // list.
                viewedItem.setBrowseViews(viewedItem.getBrowseViews()+1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ErrorModel model) {

            }
        });
    }
}
