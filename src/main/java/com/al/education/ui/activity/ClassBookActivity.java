/*
 * Loads a list of MaterialPressBean items from the API and shows them in a three-column grid with
 * pull-to-refresh. initView wires the refresh gesture and initData starts the first load. Every
 * load path goes through getData into getMyHbgList: a pull, the base class reload hook, or a
 * return from request 9999. The callback ends the refresh animation and then chooses a state
 * through showError.
 */
package com.al.education.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.MaterialPressBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyClassBookAdapter;
import com.al.education.utils.BarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ClassBookActivity extends BaseMvpActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        recyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        settitle("课本类别");
        // Each pull re-runs the full request with no paging, and the whole list is replaced.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

    }

    private void getData() {
        getMyHbgList();
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_book;
    }

    /**
     * There is no presenter; requests go straight through ApiRepository.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


    private void getMyHbgList() {
        ApiRepository.getInstance().getPress(this, getLt(), new RetrofitCallback<List<MaterialPressBean>>() {
            @Override
            public void onSuccess(ResultModel<List<MaterialPressBean>> response) {
                // The refresh is finished first on both outcomes, so the header does not stay
                // spinning.
                mSmartRefreshLayout.finishRefresh();
                initRecyclerView(response.getData());
                // A non-empty list passes code 999 with no text. An empty list passes code 2 with
                // a message saying there is no textbook info.
                if (response.getData().size() > 0) {
                    showError(999, "");
                } else {
                    showError(2, "没有课本信息");
                }
            }

            @Override
            public void onFailed(ErrorModel error) {
                mSmartRefreshLayout.finishRefresh();
                // Server code 201 is treated like an empty list and shows the server's own message
                // under code 2. Any other failure shows code 1 with no text.
                if (error.getErrorCode() == 201) {//!明确地判断没有
                    showError(2, error.getErrorMsg());
                } else {
                    showError(1, "");
                }
            }
        });
    }

    /**
     * The base reload hook runs first, then the list is fetched again.
     */
    @Override
    public void reloadingData() {
        super.reloadingData();
        getData();
    }

    private void initRecyclerView(List<MaterialPressBean> datalist) {
        // A new adapter is built on each load instead of updating the old one, so the grid always
        // shows exactly the latest response.
        MyClassBookAdapter myCommonAdapter = new MyClassBookAdapter(datalist, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(myCommonAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 9999 reloads the list whatever the resultCode is.
        if (requestCode == 9999) {
            getData();
        }
    }

}
