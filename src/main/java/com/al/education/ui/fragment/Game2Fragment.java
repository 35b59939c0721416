/*
 * Lists HbgModule entries in a pull-to-refresh RecyclerView and opens NewHBGListActivity for the
 * tapped entry. initView wires the views, initData attaches the adapter and this fragment as its
 * click listener, and then autoRefresh drives onRefresh, which fetches the modules. The list is
 * shared with the adapter and refilled in place. On failure, a toast and the error state show the
 * server message.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.hbg.HbgModule;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.NewHBGListActivity;
import com.al.education.ui.adapter.MyCenterHbgAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Game2Fragment extends BaseMvpFragment implements OnRefreshListener, MyCenterHbgAdapter.OnItemClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView recyclerView;
    MyCenterHbgAdapter myCalssAdapter;
    /**
     * This is the same instance passed to the adapter, so it must only be mutated in place, never
     * reassigned.
     */
    private List<HbgModule> list = new ArrayList();

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        initData();
        // This runs after initData, so the adapter and listener exist before the first response
        // arrives.
        mSmartRefreshLayout.autoRefresh();
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        myCalssAdapter = new MyCenterHbgAdapter(list, getContext());
        recyclerView.setAdapter(myCalssAdapter);
        myCalssAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ApiRepository.getInstance().hbgModule(getActivity(), getLt(), new RetrofitCallback<List<HbgModule>>() {
            @Override
            public void onSuccess(ResultModel<List<HbgModule>> codeResultModel) {
                mSmartRefreshLayout.finishRefresh();
                showError(99, "");
                // The list is cleared before the null check, so a null payload empties the list
                // instead of keeping old entries.
                list.clear();
                if (codeResultModel.getData() != null) {
                    list.addAll(codeResultModel.getData());
                }
                myCalssAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mSmartRefreshLayout.finishRefresh();
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                Toast.makeText(getActivity(), "" + errorModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                showError(1, errorModel.getErrorMsg());
            }
        });
    }

    @Override
    protected void reloadingData() {
        // Retrying only shows the loading state and does not call onRefresh or request data again.
        showLoading();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(getActivity(), NewHBGListActivity.class);
        // The position must index into the current list. The item's jumpWay is passed as the
        // "jumpWay" extra.
        intent.putExtra("jumpWay", list.get(position).getJumpWay());
        startActivity(intent);
        // Zero animation resources switch off the transition animation for the new activity.
        getActivity().overridePendingTransition(0, 0);
    }
}
