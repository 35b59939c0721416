/*
 * Shows the signed-in user's dubbings for one picture book and lets the user delete, share or open
 * each one. initData starts a pull-refresh, which fetches the list and rebuilds the adapter; the
 * adapter calls back into del, share and imgClick. Those callbacks share two fields: the chosen
 * list item, read later by sure(), and the share info from the last successful fetch. The activity
 * also listens on EventBus for share events, and each one sends a reward request that uses the
 * channel of the last share popup.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookBean;
import com.al.education.bean.BookDubbean;
import com.al.education.bean.MessageShareEvent;
import com.al.education.bean.ShareResultBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyHbPyAdapter;
import com.al.education.utils.BarUtils;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.SharePopuWindow;
import com.al.education.widget.ShareSucessDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绘本配音
 */
public class BookDubbingActivity extends BaseMvpActivity implements MyHbPyAdapter.OnClickLisenter, CommonDialog.ButtonClick {

    /**
     * The list is rebuilt with a new adapter on each successful fetch, never updated in place.
     */
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Read from the "hbgbean" intent extra; its id filters the dubbing request and its show image
     * goes to the adapter and the publish screen.
     */
    private BookBean bookBean;
    private CommonDialog commonDialog;
    /**
     * Item picked by the last del or share call; sure() deletes this one.
     */
    private BookDubbean.BookDubbingListBean bookDubbingListBean;
    private RelativeLayout rl_rootview ;
    /**
     * Kept as a field so onMessageEvent can read the channel of the last popup shown.
     */
    SharePopuWindow sharePopuWindow;
    /**
     * Replaced only when a fetch returns non-null share info, so a later fetch without it keeps
     * the earlier value; while it is null, share and imgClick only show a toast.
     */
    private BookDubbean.ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // activity's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this,true);
        recyclerView = findViewById(R.id.recyclerView);
        rl_rootview = findViewById(R.id.rl_rootview);
        mSmartRefreshLayout
                = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        commonDialog = new CommonDialog(BookDubbingActivity.this, "您确认要删除该配音吗?", "删除后不可恢复哦!");
        commonDialog.setOnClick(this);
        settitle("绘本配音");
        // There is no null check; getMyPyList and initRecyclerView dereference this, so callers
        // must pass the extra.
        bookBean = (BookBean) getIntent().getSerializableExtra("hbgbean");
        // Every pull, and every autoRefresh call in initData or after a delete, runs through this
        // listener to reload the list.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        getMyPyList();
    }

    @Override
    public void initData() {
        mSmartRefreshLayout.autoRefresh();
    }

    private void getMyPyList() {
        ApiRepository.getInstance()
                .getUserBookDubbing(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                        bookBean.getId() +"", new RetrofitCallback<BookDubbean>() {
                    @Override
                    public void onSuccess(ResultModel<BookDubbean> model) {
                        // Stops the refresh indicator before any branch, so it also stops on the
                        // early return below.
                        mSmartRefreshLayout.finishRefresh();
                        if(model.getData() != null && model.getData().getShare() != null){
                            shareBean = model.getData().getShare();
                        }
                        // A missing list shows the empty message and returns without touching the
                        // adapter, so rows from an earlier load stay bound.
                        if (model.getData() == null || model.getData().getBookDubbingList() == null) {
                            showError(2, "您还没有配音哦!快去试试吧~");
                            return;
                        }
                        initRecyclerView(model.getData().getBookDubbingList());
                        // An empty but non-null list still installs an empty adapter before the
                        // empty message is shown.
                        if (model.getData().getBookDubbingList().size() > 0) {
                            showError(999, "");
                        } else {
                            showError(2, "您还没有配音哦!快去试试吧~");
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        mSmartRefreshLayout.finishRefresh();
                        // Error code 201 is handled like an empty list; every other failure calls
                        // showError with code 1 and no message.
                        if(model.getErrorCode() == 201){
                            showError(2, "您还没有配音哦!快去试试吧~");
                        }else {
                            showError(1, "");
                        }
                    }
                });
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        // Reloads directly, without the refresh animation that initData uses.
        getData();
    }

    private void initRecyclerView(List<BookDubbean.BookDubbingListBean> bookDubbingListBeans) {
        MyHbPyAdapter myHbPyAdapter = new MyHbPyAdapter(bookDubbingListBeans, this);
        myHbPyAdapter.setOnClickLisenter(this);
        // Each row is given the same book image.
        myHbPyAdapter.setImage(bookBean.getShowImg());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myHbPyAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_2chg;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * 删除配音点击事件
     *
     * @param bookDubbingListBean
     */
    @Override
    public void del(BookDubbean.BookDubbingListBean bookDubbingListBean) {
        this.bookDubbingListBean = bookDubbingListBean;
        commonDialog.showDialog();
    }

    @Override
    public void share(BookDubbean.BookDubbingListBean bookDubbingListBean) {
        this.bookDubbingListBean = bookDubbingListBean;
        if(shareBean == null){
            ToastUtils.getIns().showMsg("没有获取到分享信息\n请刷新重试",5);
            return;
        }
        // Builds the share link as shareUrl + "?dubbingIndex=" + index, so a share URL "U" and
        // index 3 give "U?dubbingIndex=3", and the title wraps the book name in 《》 after the share
        // title.
        sharePopuWindow = new SharePopuWindow(this, shareBean.getShareUrl() + "?dubbingIndex=" + bookDubbingListBean.getDubbingIndex(), shareBean.getTitle() + "《" +  bookDubbingListBean.getBookName() + "》", shareBean.getShareInfo() +"", BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share2wx));
        sharePopuWindow.isShowPyc(true);
        sharePopuWindow.showAtLocation(rl_rootview, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to alpha 0.3 while the popup is shown at the bottom of the root
        // layout.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        sharePopuWindow.setShareToPyc(new SharePopuWindow.ShareToPyc() {
            @Override
            public void sharePyc() {
                // Opens the publish screen with the book image, the dubbing index and the same 《》
                // title used in the popup.
                Intent intent = new Intent(BookDubbingActivity.this,PublishPyActivity.class);
                intent.putExtra("shareImgUrl",bookBean.getShowImg());
                intent.putExtra("dubbingIndex",bookDubbingListBean.getDubbingIndex());
                intent.putExtra("title",shareBean.getTitle() + "《" +  bookDubbingListBean.getBookName() + "》");
                startActivity(intent);
            }
        });
    }

    @Override
    public void imgClick(BookDubbean.BookDubbingListBean bookDubbingListBean) {
        if(shareBean == null){
            ToastUtils.getIns().showMsg("没有获取到分享信息!");
            return;
        }
        Intent intent = new Intent(BookDubbingActivity.this, CommonShareWebViewActivity.class);
        // The web view gets the same "?dubbingIndex=" link as the share popup, passed under both
        // WEB_KEY and "shareUrl".
        intent.putExtra(CommonShareWebViewActivity.WEB_KEY,shareBean.getShareUrl() + "?dubbingIndex=" + bookDubbingListBean.getDubbingIndex());
        intent.putExtra("shareUrl",shareBean.getShareUrl() + "?dubbingIndex=" + bookDubbingListBean.getDubbingIndex());
        intent.putExtra("shareTitle",shareBean.getTitle() + "《" +  bookDubbingListBean.getBookName() + "》");
        intent.putExtra("shareConent",shareBean.getShareInfo());
        intent.putExtra("dubbingIndex",bookDubbingListBean.getDubbingIndex());
        startActivity(intent);
    }

    @Override
    public void sure() {
        // Guards against a confirmation with no item selected; the dialog is normally opened only
        // from del, which sets the item.
        if (bookDubbingListBean == null) {
            return;
        }
        ApiRepository.getInstance()
                .deleteDubbing(BookDubbingActivity.this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                        bookDubbingListBean.getId() + "", new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> model) {
                        // Reloads the list through the refresh listener instead of removing the
                        // row from the adapter.
                        mSmartRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageShareEvent event) {
        RequestParams requestParams = RequestParams.create();
        try {
            // If no share popup has been opened yet the field is null; the NullPointerException is
            // caught and the request is sent without a channel.
            requestParams.put("channel", sharePopuWindow.chanel);
        }catch (NullPointerException e){
        }
        requestParams.put("type",1);
        requestParams.put("userId",MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance()
                .getCrystal(getLt(), requestParams, new RetrofitCallback<ShareResultBean>() {
                    @Override
                    public void onSuccess(ResultModel<ShareResultBean> model) {
                        if(model.getData() == null){
                            return;
                        }
                        ShareSucessDialog shareSucessDialog = new ShareSucessDialog(BookDubbingActivity.this);
                        // The returned amount is converted with an int cast before it is shown as
                        // the dialog's count text.
                        shareSucessDialog.setTv_counting(String.valueOf( (int) model.getData().getDealAmount() ));
                        shareSucessDialog.showDialog();
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                    }
                });

    }

}
