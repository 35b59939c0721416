/*
 * Lists the picture books that are available to the user in a three-column grid, with
 * pull-to-refresh. The refresh listener and the base class's reload hook both lead to
 * getMyHbgList. It asks the server for the user's books, using "0" as the id when nobody is logged
 * in. A successful result is cut down in place to books whose code matches an entry name under
 * assets/hbglist, and is then bound to a new adapter. The chosen error state depends on whether
 * anything is left after that cut. Returning from a request with code 9999 loads the list again.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.content.res.AssetManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyHBGAdapter;
import com.al.education.utils.BarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class HBGChooseActivity extends BaseMvpActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragemnt_choose_hb;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this,true);
        recyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        settitle("绘本馆");
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // autoRefresh fires the listener above, so the first load happens here and initData has
        // nothing to do.
        mSmartRefreshLayout.autoRefresh();

    }

    @Override
    public void initData() {
    }

    private void getData() {
        getMyHbgList();
    }

    private void getMyHbgList() {
        String userid = "0";
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            userid = MyApplication.getApplication().getLoginBean().getUser().getId() + "";
        }
        ApiRepository.getInstance().getBookList(this, getLt(), userid, new RetrofitCallback<List<BookBean>>() {
            @Override
            public void onSuccess(ResultModel<List<BookBean>> model) {
                // The refresh indicator is stopped on both success and failure.
                mSmartRefreshLayout.finishRefresh();
                // initRecyclerView removes entries from this same list, so the size check below
                // counts only books found in assets. For example, if 5 books arrive and 2 codes
                // have asset entries, the size is 2 and code 999 is passed; if none match, the
                // size is 0 and the empty message is shown.
                initRecyclerView(model.getData());
                if (model.getData().size() > 0) {
                    showError(999, "");
                } else {
                    showError(2, "没有绘本信息");
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                mSmartRefreshLayout.finishRefresh();
                // Error code 201 is shown as state 2 with the server's message; any other failure
                // uses state 1 with no text.
                if (model.getErrorCode() == 201) {
                    showError(2, model.getErrorMsg());
                } else {
                    showError(1, "");
                }

            }
        });
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        getData();
    }

    /**
     * Each call builds a new adapter and layout manager, replacing whatever the grid showed
     * before.
     */
    private void initRecyclerView(List<BookBean> bookList) {
        AssetManager assetManager = getAssets();
        try {
            // keep only books whose code exists under assets/hbglist
            String[] hbglist = assetManager.list("hbglist");
            Iterator<BookBean> iterator = bookList.iterator();
            while (iterator.hasNext()) {
                BookBean bookBean = iterator.next();
                // flag stays true unless some asset name equals the book code; removal goes
                // through the iterator so the list can shrink during iteration without a
                // ConcurrentModificationException.
                boolean flag = true;
                for (int i = 0; i < hbglist.length; i++) {
                    if (hbglist[i].equals(bookBean.getBookCode())) {
                        flag = false;
                    }
                }
                if (flag) {
                    iterator.remove();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        MyHBGAdapter myHBGAdapter = new MyHBGAdapter(bookList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(myHBGAdapter);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 9999 reloads the list, whatever the result code.
        if (requestCode == 9999) {
            getData();
        }
    }
}
