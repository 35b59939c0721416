/*
 * Shows the class textbooks for one material id in a three-column grid, using "all" as the name
 * filter. Pulling to refresh runs initData again, and tapping the search bar opens SerchActivity
 * with the same id. Fetch results either fill the grid or show an empty or failure message.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.MeaterialBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyClassBookAdapter2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BookSerchActivity extends BaseMvpActivity {
    public static final String MATERIA_ID = "MATERIA_ID";
    public static final String MATERIA_NAME = "MATERIA_NAME";
    /**
     * Overwritten in initView by the intent extra, which is null if the caller did not supply
     * MATERIA_ID.
     */
    private String materiaId = "";

    @BindView(R.id.ll_serch)
    LinearLayout llSerch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_book_serch;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mSmartRefreshLayout
                = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        materiaId = getIntent().getStringExtra(MATERIA_ID);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        settitle("班级课本");
    }

    @Override
    public void initData() {
        // Stops the refresh indicator at once, before the request runs, so it does not wait for
        // the data to arrive.
        mSmartRefreshLayout.finishRefresh();
        ApiRepository.getInstance()
                .material(BookSerchActivity.this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                        materiaId, "all", new RetrofitCallback<List<MeaterialBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<MeaterialBean>> model) {
                        // A null or empty list shows the empty message and leaves any earlier
                        // adapter in place.
                        if (model.getData() != null && model.getData().size() > 0) {
                            initRecyclerView(model.getData());
                            showError(999, "");
                        } else {
                            showError(2, "没有课本信息");
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        // Network failures also use code 2, with a message that tells the user to
                        // pull to refresh.
                        showError(2, "加载失败，请下拉刷新");
                    }
                });
    }

    private void initRecyclerView(List<MeaterialBean> meaterialBeanList) {

        MyClassBookAdapter2 myRddybAdapter = new MyClassBookAdapter2(meaterialBeanList, this);

        // Uses three columns; the search result screen uses the same grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myRddybAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @OnClick(R.id.ll_serch)
    public void onViewClicked() {
        Intent intent = new Intent(BookSerchActivity.this, SerchActivity.class);
        Log.e("materiaId===>1", materiaId + "");
        // Forwards the current material id under MATERIA_ID so the search screen can search within
        // the same material.
        intent.putExtra(MATERIA_ID, materiaId);
        startActivity(intent);
    }
}
