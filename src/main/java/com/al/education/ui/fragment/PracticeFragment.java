/*
 * Lists the logged-in user's practice items for one state value, loading them again on every
 * resume, on pull-to-refresh and on reload. The state is passed to the constructor, stored in the
 * fragment arguments and read back in initView, so a fragment re-created by the system gets the
 * same filter. A non-empty response replaces the list and gives the adapter state minus one. An
 * empty response or a failure only shows an error with code 6 and keeps the rows already shown.
 */
package com.al.education.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.MyPracticeBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.PracticeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PracticeFragment extends BaseScollviewMvpFragment {
    private RecyclerView recyclerView;
    private PracticeAdapter adapter;
    /**
     * The adapter wraps this same list object, so it is refilled in place and not replaced.
     */
    private List<MyPracticeBean> list = new ArrayList<>();
    SmartRefreshLayout mSmartRefreshLayout;


    int state;

    // The system re-creates this fragment through this constructor; its fields come back from the arguments.
    public PracticeFragment() {
    }

    /**
     * The state goes into the arguments as well as the field, because a re-created instance only
     * gets it back from the arguments.
     */
    public PracticeFragment(int state) {
        this.state = state;
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        setArguments(bundle);
    }

    @Override
    protected void initView(View view) {
        // This requires arguments holding "state", which only the one-argument constructor sets
        // up.
        state = getArguments().getInt("state");
        recyclerView = view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        initData();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new PracticeAdapter(list, getContext());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here means the list is fetched again each time the fragment comes back into
        // view, and also on first display.
        getData();

    }


    private void getData() {
        // The user's id is read without null checks, so this must only run while someone is logged
        // in.
        ApiRepository.getInstance().allPractice(getActivity(), getLt(),
                MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                state + "",
                new RetrofitCallback<List<MyPracticeBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<MyPracticeBean>> modelsBaseBean) {
                        mSmartRefreshLayout.finishRefresh();
                        // On an empty result the old list is left untouched and only the error
                        // view is shown.
                        if (modelsBaseBean.getData().size() > 0) {
                            showError(999, "");
                            list.clear();
                            list.addAll(modelsBaseBean.getData());
                            // The adapter gets the state minus one as a string; for example, state
                            // 2 becomes "1".
                            adapter.setPracticeState((state - 1) + "");
                            adapter.notifyDataSetChanged();
                        } else {
                            showError(6, "没有练习题");
                        }

                    }

                    @Override
                    public void onFailed(ErrorModel response) {
                        mSmartRefreshLayout.finishRefresh();
                        // Concatenating with "" turns a null error message into the text "null"
                        // instead of passing null to showError.
                        showError(6, response.getErrorMsg() + "");
                    }
                });
    }


    @Override
    public void reloadingData() {
        super.reloadingData();
        getData();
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
    public void onError(Throwable t) {

    }

    @Override
    public void onFailed(String message) {

    }
}
