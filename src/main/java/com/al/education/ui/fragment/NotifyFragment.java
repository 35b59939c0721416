/*
 * Shows the signed-in user's notices as a paged, pull-to-refresh list and lets a long press remove
 * one. The adapter and getData share one list, and pageNum carries the next page between refresh
 * and load-more calls. A long press stores the position and opens the confirm dialog. Its sure
 * callback hands that position to readMessage, which posts the notice state and drops the item
 * locally on success. Each resume triggers an auto refresh, so the first page reloads whenever the
 * fragment returns.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class NotifyFragment extends BaseScollviewMvpFragment implements   CommonDialog.ButtonClick{
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list shared by reference with MyNotifyAdapter; it is changed in place and never
     * replaced, so the adapter only shows updates after notifyDataSetChanged.
     */
    private List<MessageBean.ListBean> list=new ArrayList<>();
    private MyNotifyAdapter adapter;
    private CommonDialog commonDialog;
    @Override
    protected void initView(View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout=view.findViewById(R.id.mSmartRefreshLayout);
        initData();
    }
    /**
     * One-based number of the next page to fetch; refresh resets it to 1 and each successful fetch
     * with a non-null list advances it.
     */
    int pageNum =1;
    private  int currentPostion;
    private void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new MyNotifyAdapter(list,getContext());
        recyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum=1;
                getData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses pageNum as left by the last successful fetch, e.g. 2 after the first page
                // loaded.
                getData();
            }
        });
        adapter.setOnItemClickLisenter(new MyNotifyAdapter.OnItemClickLisenter() {
            @Override
            public void onItemClick(int postion) {
                Intent intent=new Intent(getActivity(), MyNotifyDesActivity.class);
                intent.putExtra("content",list.get(postion).getContent());
                intent.putExtra("img",list.get(postion).getImg());
                intent.putExtra("time",list.get(postion).getPublishTime());
                intent.putExtra("title",list.get(postion).getTitle());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int postion) {
                currentPostion=postion;
                commonDialog.showDialog();
            }
        });
        // Confirming this dialog calls sure on this fragment, which sends state 1 for the stored
        // notice.
        commonDialog= new CommonDialog(getContext(),"确认","是否删除这条消息!");
        commonDialog.setOnClick(this);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs the refresh listener, so page 1 is reloaded and the list replaced on every resume,
        // including the first.
        mSmartRefreshLayout.autoRefresh();
    }
    private void getData() {
        RequestParams params= RequestParams.create()
        .put("pageNum",pageNum)
        .put("pageSize",20)
        .put("userId",MyApplication.getApplication().getLoginBean().getUser().getId()+"")
        .put("status",1);
        ApiRepository.getInstance().readn(getLt(), params,new RetrofitCallback<MessageBean>() {
            @Override
            public void onSuccess(ResultModel<MessageBean> model) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // Only a first-page result replaces the list; later pages are appended, e.g. a
                // refresh leaves pageNum at 2 and the next load-more adds page 2 after it.
                if(pageNum==1){
                    list.clear();
                }
                // With a null page list nothing is added and pageNum stays put, so the next
                // load-more asks for the same page again.
                if(model.getData().getList()!=null){
                    list.addAll(model.getData().getList());
                    pageNum++;
                }
                adapter.notifyDataSetChanged();
                // showError is given 6 with an empty-state text when the list holds no items,
                // otherwise -1000 with empty text.
                if(list.size()<=0){
                    showError(6,"暂无消息通知哦！");
                }else {
                    showError(-1000,"");
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // A failure keeps whatever is already shown; the error states apply only when
                // nothing has loaded.
                if(list.size()>0){
                    return;
                }
                // Error code 201 is treated like an empty result and shows the same no-notices
                // text; any other code shows the network retry text.
                if(model.getErrorCode()==201){
                    showError(6,"暂无消息通知哦！");
                }else {
                    showError(1,"网络异常，请刷新重试！");
                }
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
        // Fetches with the current pageNum rather than resetting it to 1.
        getData();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void sure() {
        // Passes state 1, so readMessage only removes the item on success and does not open the
        // detail screen.
        readMessage(currentPostion,1);
    }

    private void readMessage(int postion,int isread) {
       // Skips the request when the stored position no longer fits the list, e.g. after a refresh
       // shrank it.
       if(postion<list.size())  {
           // Captured now so the success callback removes this exact object even if positions
           // shift while the request runs.
           final MessageBean.ListBean item = list.get(postion);
           RequestParams params= RequestParams.create()
                   .put("noticeId",item.getId())
                   .put("noticeState",isread)
                   .put("userId",MyApplication.getApplication().getLoginBean().getUser().getId()+"");
           ApiRepository.getInstance().getUserNoticeLog(getLt(),params, new RetrofitCallback<String>() {
               @Override
               public void onSuccess(ResultModel<String> model) {
                   // State 0 also opens the detail screen with the same extras as a plain click;
                   // every success removes the item from the list.
                   if(isread==0){
                       Intent intent=new Intent(getActivity(), MyNotifyDesActivity.class);
                       intent.putExtra("content",item.getContent());
                       intent.putExtra("img",item.getImg());
                       intent.putExtra("time",item.getPublishTime());
                       intent.putExtra("title",item.getTitle());
                       startActivity(intent);
                   }
                   list.remove(item);
                   adapter.notifyDataSetChanged();
               }

               @Override
               public void onFailed(ErrorModel model) {
                   // The fragment may be detached by the time the request fails, in which case no
                   // toast is shown.
                   if(getContext()!=null){
                       Toast.makeText(getContext(),"操作失败，请重试！",Toast.LENGTH_SHORT).show();
                   }
               }
           });
        }
    }
}
