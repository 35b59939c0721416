/*
 * Lists the user's notifications of status 2 in a pull-to-refresh, paged list and removes an entry
 * once the server has recorded an action on it. Tapping an entry reports it with state 0 and opens
 * the detail screen. A long press asks for confirmation in a CommonDialog, and on sure it reports
 * the entry with state 1 without opening anything. Both paths drop the item from the local list
 * after a successful call. Paging uses one counter, pageNum, which refresh resets to 1 and which
 * advances only after a page with a list arrives.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.MessageBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.MyNotifyDesActivity;
import com.al.education.ui.adapter.MyNotifyAdapter;
import com.al.education.widget.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoUntifyFragment extends BaseScollviewMvpFragment implements CommonDialog.ButtonClick {
    private MyNotifyAdapter adapter;
    private List<MessageBean.ListBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page to request next. getData advances it after each successful page, so load more
     * needs no separate counter.
     */
    private int pageNum = 1;
    private CommonDialog commonDialog;
    /**
     * Set by the long press and read later by sure, so it holds the position that was pressed when
     * the dialog opened.
     */
    private int currentPostion;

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
                getData();
            }
        });
        // One dialog instance is reused for every long press, and this fragment receives its sure
        // callback.
        commonDialog = new CommonDialog(getContext(), "确认", "是否删除这条消息!");
        commonDialog.setOnClick(this);
        initData();
    }

    private void initData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new MyNotifyAdapter(list, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLisenter(new MyNotifyAdapter.OnItemClickLisenter() {
            @Override
            public void onItemClick(int position) {
                //执行更改消息已读状态 通知成功后跳转
                readMessage(position, 0);
            }

            @Override
            public void onItemLongClick(int position) {
                if (position < list.size()) {   //多加一次防护 保持数据一致
                    currentPostion = position;
                    commonDialog.showDialog();
                } else {
                    Toast.makeText(getContext(), "获取消息失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts the first load through onRefresh, so pageNum is reset to 1 before the request.
        mSmartRefreshLayout.autoRefresh();
    }

    private void readMessage(final int postion, final int isread) {
        //执行更改消息已读状态 通知成功后跳转
        if (postion < list.size()) {
            // The item is captured before the request so the callback acts on this entry.
            // list.remove(item) removes it by object rather than by position, which may have
            // shifted in the meantime.
            final MessageBean.ListBean item = list.get(postion);
            RequestParams params = RequestParams.create().put("noticeId", item.getId())
                    .put("noticeState", isread)
                    .put("userId", "" + MyApplication.getApplication().getLoginBean().getUser().getId());
            ApiRepository.getInstance().getUserNoticeLog(getLt(), params, new RetrofitCallback<String>() {
                @Override
                public void onSuccess(ResultModel<String> model) {
                    // Only state 0, the tap path, opens the detail screen. State 1 from the dialog
                    // just removes the entry.
                    if (isread == 0) {
                        Intent intent = new Intent(getActivity(), MyNotifyDesActivity.class);
                        intent.putExtra("content", item.getContent());
                        intent.putExtra("img", item.getImg());
                        intent.putExtra("time", item.getPublishTime());
                        intent.putExtra("title", item.getTitle());
                        startActivity(intent);
                    }
                    // 移除当前 所操作的数据
                    list.remove(item);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(ErrorModel errorModel) {
                    Toast.makeText(getContext(), "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        // Each request asks for 20 entries of the current page for the logged-in user.
        RequestParams params = RequestParams.create().put("pageNum", pageNum).put("pageSize", 20).put("userId", "" + MyApplication.getApplication().getLoginBean().getUser().getId()).put("status", 2);
        ApiRepository.getInstance().readn(getLt(), params, new RetrofitCallback<MessageBean>() {
            @Override
            public void onSuccess(ResultModel<MessageBean> model) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // Page 1 means a refresh, so old entries are dropped; later pages are appended.
                if (pageNum == 1) {
                    list.clear();
                }
                if (model.getData().getList() != null) {
                    list.addAll(model.getData().getList());
                    // Advance only when a list came back, so a response without one makes the next
                    // request repeat the same page.
                    pageNum++;
                }
                adapter.notifyDataSetChanged();
                if (list.size() <= 0) {
                    showError(6, "暂无消息通知哦！");
                } else {
                    showError(-9999, "");
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                //如果之前的数据不为空 就不显示错误码页面
                if (list.size() > 0) {
                    return;
                }
                // Error code 201 gets the same empty-state message as an empty result. Any other
                // failure gets the network error view.
                if (errorModel.getErrorCode() == 201) {
                    showError(6, "暂无消息通知哦！");
                } else {
                    showError(1, "网络异常，请刷新重试！");
                }
            }
        });
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        // Reloading keeps the current pageNum, unlike a pull refresh, which resets it to 1.
        getData();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void sure() {
        // Uses the position saved by the long press with state 1, which removes the entry without
        // opening the detail screen.
        readMessage(currentPostion, 1);
    }
}
