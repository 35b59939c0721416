/*
 * Shows textbook search results for one material id and a name taken from the intent, in a
 * three-column grid. Pulling to refresh runs initData again. A failed request changes nothing on
 * screen, while an empty result shows the empty message.
 */
package com.al.education.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class BookSerchResultActivity extends BaseMvpActivity {
    public static final String MATERIA_ID = "MATERIA_ID";
    public static final String MATERIA_NAME = "MATERIA_NAME";
    /**
     * Both fields are replaced in initView by intent extras, which are null if the caller did not
     * supply them.
     */
    private String materiaId = "";
    private String materiaName = "";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId() {
        // Uses the same layout as BookDubbingActivity, which holds the refresh layout and the
        // recycler view.
        return R.layout.activity_2chg;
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
        Log.e("materiaId===>2", materiaId);
        materiaName = getIntent().getStringExtra(MATERIA_NAME);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        settitle("搜索结果");
    }

    @Override
    public void initData() {
        // Stops the refresh indicator before the request is sent, not when it finishes.
        mSmartRefreshLayout.finishRefresh();
        ApiRepository.getInstance()
                .material(BookSerchResultActivity.this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                        materiaId, "" + materiaName, new RetrofitCallback<List<MeaterialBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<MeaterialBean>> model) {
                        // Only a non-empty list replaces the adapter; otherwise the previous rows
                        // stay bound behind the empty message.
                        if (model.getData() != null && model.getData().size() > 0) {
                            initRecyclerView(model.getData());
                            showError(999, "");
                        } else {
                            showError(2, "没有课本信息");
                        }
                    }

                    // Failures are ignored, so the screen keeps whatever it showed before the
                    // request.
                    @Override
                    public void onFailed(ErrorModel model) {

                    }
                });
    }

    private void initRecyclerView(List<MeaterialBean> meaterialBeanList) {

        MyClassBookAdapter2 myRddybAdapter = new MyClassBookAdapter2(meaterialBeanList, this);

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

}
