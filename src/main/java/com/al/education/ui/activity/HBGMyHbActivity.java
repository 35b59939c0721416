/*
 * Fetches the user's books for one book level and shows them in a three-column grid inside a
 * pull-to-refresh layout. The level id travels through the fragment arguments, and initView reads
 * it back before starting an automatic refresh whose listener runs the request. Each response
 * either builds the grid on first use or swaps the data into the existing adapter, then switches
 * the base class's error or empty view by code. The last loaded list is also kept for callers of
 * getList.
 */
package com.al.education.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.BookBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.My2CHBGAdapter;
import com.al.education.utils.DpTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/*
* 我的绘本
* */
public class HBGMyHbActivity extends BaseMvpFragment {

    private RecyclerView recyclerView;
    private My2CHBGAdapter adapter;

    private SmartRefreshLayout mSmartRefreshLayout;
    private String bookLevelId;

    // The system re-creates this fragment through this constructor; its fields come back from the arguments.
    public HBGMyHbActivity() {
    }

    /**
     * Stores the id in the arguments as well as the field, because initView overwrites the field
     * from the arguments.
     */
    public HBGMyHbActivity(String bookLevelId) {
        this.bookLevelId = bookLevelId;
        Bundle bundle = new Bundle();
        bundle.putString("bookLevelId", bookLevelId);
        setArguments(bundle);
    }

    @Override
    public void initView(View inflate) {
        bookLevelId = getArguments().getString("bookLevelId");
        recyclerView = inflate.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = inflate.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        initData();

    }

    private void getData() {
        getMyHbgList();
    }

    public void initData() {
        // autoRefresh opens the refresh header and fires the listener set in initView, so the
        // first load takes the same path as a manual pull.
        mSmartRefreshLayout.autoRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_3chg;
    }


    /**
     * Last list received from the server; null until the first successful response, and replaced
     * as a whole by each later one.
     */
    List<BookBean> list;

    public List<BookBean> getList() {
        return list;
    }

    /*
     * 我的绘本
     *
     * */
    private void getMyHbgList() {

        ApiRepository.getInstance().getUserBookV2(getLt()
                , RequestParams.create()
                        .put("bookLevelId", bookLevelId)
                , new RetrofitCallback<List<BookBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<BookBean>> data) {
                        // The refresh header is closed first in both callbacks, so the pull
                        // animation ends whatever the result.
                        mSmartRefreshLayout.finishRefresh();
                        list = data.getData();
                        initRecyclerView(data.getData());
                        // A non-empty list passes code 999 with no text; an empty list passes code
                        // 2 with a prompt, the same call used for error code 201 below.
                        if (data.getData().size() > 0) {
                            showError(999,"");
                        } else {
                            showError(2, "您还没有绘本哦!");
                        }

                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        mSmartRefreshLayout.finishRefresh();
                        // Error code 201 is shown as the empty state rather than as a failure; any
                        // other code shows the server message with code 1.
                        if (errorModel.getErrorCode() == 201) {
                            showError(2, "您还没有绘本哦!");
                        } else {
                            showError(1, errorModel.getErrorMsg());
                        }

                    }
                });
    }

    @Override
    public void reloadingData() {
        getData();
    }

    @Override
    public void onError(Throwable e) {

    }

    private void initRecyclerView(List<BookBean> list) {

        // The decoration is added only when the adapter is first created, since adding it on every
        // response would stack the offsets; later responses hand the new list to the same adapter.
        if (adapter == null) {
            adapter = new My2CHBGAdapter(list, getActivity());
            int substance = 3;
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), substance);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new MarginDecoration());
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    class MarginDecoration extends RecyclerView.ItemDecoration {
        private int margin = DpTools.dp2px(4f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Both branches give every item, the first included, a 14dp top gap and no side or
            // bottom gap.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.set(0, DpTools.dp2px(14f), 0, 0);
            } else {
                outRect.set(0, DpTools.dp2px(14f), 0, 0);
            }
        }
    }

    @Override
    public void onFailed(String errorMsg) {

    }


}
