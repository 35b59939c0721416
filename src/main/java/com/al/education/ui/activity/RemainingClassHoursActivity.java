/*
 * Shows the user's remaining lessons as a typed row list. One server reply is flattened into rows
 * for RemainAdapter. When package names exist, a type-0 title row and one type-1 row per package
 * come first. A type-0 title row and a type-2 row with the two remaining-lesson counts are always
 * added. The list instance is shared with the adapter and rebuilt in place on each successful
 * fetch, and pull-to-refresh runs the fetch again.
 */
package com.al.education.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.RemainBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.RemainAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RemainingClassHoursActivity extends BaseMvpActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private RemainAdapter adapter;

    /**
     * Owned by this activity and handed to the adapter, which is notified after each rebuild.
     */
    List<RemainBean.SetMealNameBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; until then recyclerView and mSmartRefreshLayout are null.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        settitle("剩余课时");
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        recyclerView.setBackgroundColor(Color.parseColor("#F5F7FA"));
    }

    @Override
    public void initData() {
        // The adapter is bound to the empty list before the first fetch, so rows appear only when
        // handleData notifies.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemainAdapter(this, list);
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * finishRefresh runs on every outcome so the spinner never stays. With a null payload the list
     * is not cleared, so any earlier rows remain under the error state.
     */
    private void getData() {
        ApiRepository.getInstance().courseEliminate(this, getLt(), new RetrofitCallback<RemainBean>() {
            @Override
            public void onSuccess(ResultModel<RemainBean> model) {
                mSmartRefreshLayout.finishRefresh();
                if (model.getData() == null) {
                    showError(2, "");
                } else {
                    showError(999, "");
                    list.clear();
                    handleData(model.getData());
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                mSmartRefreshLayout.finishRefresh();
                showError(2, model.getErrorMsg());
            }
        });
    }


    /**
     * Row count depends on the packages. Two packages give [title, pkg, pkg, title, counts], five
     * rows; none give only the last two.
     */
    private void handleData(RemainBean bean) {
        if (bean.getSetMealName() != null && bean.getSetMealName().size() > 0) {
            handleTop();
            handleMiddle(bean.getSetMealName());
        }
        handleBottom(bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * The counts row carries two numbers as strings: the DbCourse count in the offline field and
     * the BabyTalk count in the total-course field.
     */
    private void handleBottom(RemainBean bean) {
        RemainBean.SetMealNameBean remainingClassHours = new RemainBean.SetMealNameBean();
        remainingClassHours.setStringOfOffline("剩余课时");
        remainingClassHours.setType(0);
        list.add(remainingClassHours);

        RemainBean.SetMealNameBean setMealNameBean = new RemainBean.SetMealNameBean();
        setMealNameBean.setStringOfOffline(bean.getUserSurplusLessonOfDbCourse() + "");
        setMealNameBean.setStringTotalCourse(bean.getUserSurplusLessonOfBabyTalk() + "");
        setMealNameBean.setType(2);
        list.add(setMealNameBean);

    }

    /**
     * Tags the server's own package beans with type 1 and appends them in server order.
     */
    private void handleMiddle(List<RemainBean.SetMealNameBean> list1) {
        for (int i = 0; i < list1.size(); i++) {
            list1.get(i).setType(1);
            list.add(list1.get(i));
        }
    }

    private void handleTop() {
        RemainBean.SetMealNameBean setMealNameBean = new RemainBean.SetMealNameBean();
        setMealNameBean.setStringOfOffline("套餐类型");
        setMealNameBean.setType(0);
        list.add(setMealNameBean);
    }

}
