/*
 * Shows a paged list fetched from listPy with type 2, where pull-to-refresh reloads from page 0
 * and load-more appends the next page. SmartRefreshLayout calls onRefresh and onLoadMore, which
 * run getData and getDataLoadMore; both callbacks change the shared list in place and then notify
 * the adapter. The fragment is also the adapter's click listener. onClick toggles a like on screen
 * first and then sends it through thumbsUpRecord. onItemClick opens a web page built from the
 * shareUrl of the last refresh and reports the view. Both actions need a logged-in user; without
 * one they show the login dialog built in initView.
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
import com.al.education.ui.adapter.PlayMostAdapter;
import com.al.education.widget.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PlayMostFragment extends BaseScollviewMvpFragment implements OnRefreshListener, OnLoadMoreListener, PlayMostAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    PlayMostAdapter adapter;
    /**
     * The adapter is built over this same list object, so items must be added, cleared or edited
     * in place and then followed by notifyDataSetChanged; giving the field a new list would
     * disconnect it from the adapter.
     */
    List<PyCirclBean.PageInfoBean.ListBean> list = new ArrayList<>();
    /**
     * pageNum is the page index sent to the server: each refresh sets it back to 0 and each
     * load-more adds one. pageSize is both the requested size and the threshold that decides
     * whether load-more stays enabled.
     */
    int pageNum = 0, pageSize = 10;

    /**
     * shareInfo and shareUrl are only filled by a refresh response and start empty, which is why
     * onItemClick checks shareUrl before building a link.
     */
    private String shareInfo = "";
    String shareUrl = "";


    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        // The adapter must exist before autoRefresh starts a request, because the response
        // callbacks notify it.
        initData();
        mSmartRefreshLayout.autoRefresh();
        // The dialog is created once and reused by both click handlers; its confirm button opens
        // StartActivity.
        commonDialog = new CommonDialog(getActivity(), "温馨提示", "请先登录");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                // 跳转
                startActivity(new Intent(getActivity(), StartActivity.class));
            }
        });

    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new PlayMostAdapter(list, getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    private void getData() {
        pageNum = 0;
        RequestParams params = RequestParams.create();

        // With no login, or a login with no user, the userId parameter becomes the string "0"
        // instead of a real id.
        params.put("userId", MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null ? MyApplication.getApplication().getLoginBean().getUser().getId() + "" : "0");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("type", 2);
        ApiRepository.getInstance().listPy(getLt(), params, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> model) {
                mSmartRefreshLayout.finishRefresh();
                // The list is cleared before any null checks, so a response without data or page
                // info leaves it empty and shows the no-data state below.
                list.clear();
                if (model.getData() != null) {
                    shareInfo = model.getData().getShareInfo();

                }

                if (model.getData() != null) {
                    shareUrl = model.getData().getShareUrl();

                }

                if (model.getData() != null && model.getData().getPageInfo() != null) {
                    if (model.getData().getPageInfo().getList() != null) {
                        list.addAll(model.getData().getPageInfo().getList());
                        adapter.notifyDataSetChanged();
                    }

                }


                adapter.notifyDataSetChanged();
                // showError(999, "") runs on every success before the size checks, so when the
                // list is empty the later showError(2, ...) is the call that takes effect.
                showError(999, "");
                // Fewer than 10 items on page 0 disables load-more. For example, 7 items turns it
                // off, 10 turns it on, and 0 also shows the no-data error.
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
            public void onFailed(ErrorModel model) {
                // On failure the list is neither cleared nor notified, so the previous rows stay
                // behind the network error.
                mSmartRefreshLayout.finishRefresh();
                showError(1, "网络异常，请刷新重试！");
            }
        });

    }

    private void getDataLoadMore() {

        // The page number is advanced before the request and stepped back if it fails.
        pageNum++;
        // The next page number has been set by now; after a refresh, the first load-more asks for
        // page 1.
        RequestParams params = RequestParams.create();

        params.put("userId", MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null ? MyApplication.getApplication().getLoginBean().getUser().getId() + "" : "0");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("type", 2);
        ApiRepository.getInstance().listPy(getLt(), params, new RetrofitCallback<PyCirclBean>() {
            @Override
            public void onSuccess(ResultModel<PyCirclBean> model) {
                mSmartRefreshLayout.finishLoadMore();
                // received stays 0 when the page info or its list is null, so such a response is
                // treated as an empty page.
                int received = 0;
                if (model.getData() != null && model.getData().getPageInfo() != null) {
                    if (model.getData().getPageInfo().getList() != null) {
                        received = model.getData().getPageInfo().getList().size();
                        list.addAll(model.getData().getPageInfo().getList());
                        adapter.notifyDataSetChanged();
                    }
                }
                // This counts only the page just received, so a short or empty page disables
                // load-more.
                if (received < pageSize) {
                    // For example, 10 items received with a pageSize of 10 keeps load-more on, and
                    // 4 items turns it off.
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(true);

                }

            }

            @Override
            public void onFailed(ErrorModel model) {
                mSmartRefreshLayout.finishLoadMore();
                // A load-more failure shows a toast, leaves the list as it is and steps pageNum
                // back so the same page is requested next time.
                pageNum--;
                ToastUtils.getIns().showMsg("没有很多了！");
            }
        });

    }


    /**
     * Reloading goes through autoRefresh, so it takes the same path as a pull-to-refresh,
     * including the pageNum reset.
     */
    @Override
    public void reloadingData() {
        super.reloadingData();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_oder;
    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getDataLoadMore();
    }

    /**
     * 点赞记录
     *
     * @param postions 0取消  1 添加
     */
    private void thumbsUpRecord(int position, int postions) {
        // The item is fetched once and captured by the callback, so a rollback edits this object
        // even if the list has since been refilled. The login fields are read without null checks
        // because onClick only calls this after checking the login.
        PyCirclBean.PageInfoBean.ListBean models = list.get(position);
        RequestParams params = RequestParams.create();
        params.put("dubbingCircleId", models.getId());// 配音ID
        // postions is the new state: 1 records a like and 0 removes one.
        params.put("isEffect", postions);//integer 1有效  0无效
        params.put("srcUserHeadimg", MyApplication.getApplication().getLoginBean().getUser().getPhoto());//String 操作人头像
        params.put("srcUserName", MyApplication.getApplication().getLoginBean().getUser().getName());//String 操作人用户名
        params.put("targetUserId", models.getUserId());//操作接收人ID
        params.put("type", 0);//integer 0点赞
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());//操作人ID
        // The local count and flag were already changed by the caller; a failure restores them.
        ApiRepository.getInstance().thumbsUp(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {

            }

            @Override
            public void onFailed(ErrorModel model) {
                // The rollback mirrors the optimistic step. If a like (postions 1) fails, the flag
                // goes back to false and the count drops by one, for example from 6 to 5. If an
                // unlike fails, the flag returns to true and the count rises by one.
                models.setEffect(postions == 0);
                models.setThumbsUp(models.getThumbsUp() + (postions == 1 ? -1 : 1));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The adapter calls this for the like control. The like state is changed only for a logged-in
     * user; otherwise the dialog opens and the list is redrawn unchanged.
     */
    @Override
    public void onClick(int position) {
        //点赞处理
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
            commonDialog.showDialog();
            adapter.notifyDataSetChanged();
            return;
        }
        // Optimistic toggle: the count and flag change before the request, so a liked item at 5
        // shows 4 at once. A failed request undoes the change.
        if (list.get(position).isEffect()) {
            list.get(position).setThumbsUp(list.get(position).getThumbsUp() - 1);
            list.get(position).setEffect(false);
            thumbsUpRecord(position, 0);
        } else {
            list.get(position).setEffect(true);
            list.get(position).setThumbsUp(list.get(position).getThumbsUp() + 1);
            thumbsUpRecord(position, 1);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * The dialog is assigned in initView, so either click handler must run only after the view has
     * been created.
     */
    CommonDialog commonDialog;


    @Override
    public void onItemClick(int postion) {
        // As with likes, a user who is not logged in sees the dialog and no page is opened.
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
            commonDialog.showDialog();
            return;
        }
        // shareUrl is still empty if no refresh has succeeded, or if the response had no data, so
        // the tap only shows a toast.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.getIns().showMsg("没有获取到详情链接!!", 3);
            return;

        }
        Intent intent = new Intent(getActivity(), CommonShareWebViewActivity.class);
        // The link is shareUrl followed by "?dubbingIndex=" and the item's index. For example,
        // index 3 gives shareUrl + "?dubbingIndex=3"; the same string is sent as both the page to
        // load and the share link.
        intent.putExtra(CommonShareWebViewActivity.WEB_KEY, shareUrl + "?dubbingIndex=" + list.get(postion).getDubbingIndex());
        intent.putExtra("shareUrl", shareUrl + "?dubbingIndex=" + list.get(postion).getDubbingIndex());
        intent.putExtra("shareTitle", list.get(postion).getDescription());
        intent.putExtra("shareConent", shareInfo);
        intent.putExtra("dubbingIndex", list.get(postion).getDubbingIndex());

        startActivity(intent);
        // The tapped item is captured at tap time and reused when this response arrives to bump
        // its view count.
        final PyCirclBean.PageInfoBean.ListBean viewedItem = list.get(postion);
        // The view report is sent after the page is opened; a failure changes nothing on screen.
        ApiRepository.getInstance().viewed(getActivity(), getLt(), viewedItem.getId() + "", new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                viewedItem.setBrowseViews(viewedItem.getBrowseViews() + 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ErrorModel model) {

            }
        });

    }
}
