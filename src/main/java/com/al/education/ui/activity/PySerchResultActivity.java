/*
 * Reads the matched books from the intent and shows them in a three-column My2CHBGAdapter grid.
 * The base class's showError is then called with code 999 when there are books, and with code 2
 * and a not-found message when there are none.
 */
package com.al.education.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookBean;
import com.al.education.ui.adapter.My2CHBGAdapter;

import java.util.List;

/**
 * Shows the books SerchPyActivity matched, passed in as "DATA_LIST", in the same three-column grid
 * as my picture books.
 */
public class PySerchResultActivity extends BaseMvpActivity {

    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_py_serch_result_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        settitle("搜索结果");
    }

    @Override
    public void initData() {
        // An unchecked cast: the extra holds whatever list the caller put under "DATA_LIST".
        List<BookBean> list = (List<BookBean>) getIntent().getSerializableExtra("DATA_LIST");
        recyclerView.setAdapter(new My2CHBGAdapter(list, this));
        // The adapter is set before this check, so an empty list still gets an empty grid under
        // the not-found message.
        if (list.size() > 0) {
            showError(999, "");
        } else {
            showError(2, "没有找到相关绘本");
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }
}
