/*
 * Builds its tabs only after a network call: it asks for the picture-book levels and adds one
 * HBGMyHbActivity tab per returned level, keyed by the level id. It then shows the tabs. The
 * title-bar right button reads the book list held by the fragment of the page now shown and passes
 * it to SerchPyActivity as a serializable extra.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.view.View;

import com.al.education.R;
import com.al.education.bean.BookBean;
import com.al.education.bean.HbgLevelBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;

import java.io.Serializable;
import java.util.List;

/**
 * 我的配音: one tab of my picture books (HBGMyHbActivity) per picture-book level. The search
 * button hands the books of the shown tab to SerchPyActivity.
 */
public class MyPyHbgActivity extends TabsActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        // A layout of its own in place of the one TabsActivity uses; it must still hold the
        // view_pager and tablayout ids that TabsActivity.initView looks up, plus tv_title_right.
        return R.layout.activity_my_py_hbg_tabs;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        settitle("我的配音");
    }

    /**
     * The levels come from the picture-book level list, asked without a module type.
     */
    @Override
    public void initData() {
        showLoading();
        ApiRepository.getInstance().hbgList(getLt(), RequestParams.create(), new RetrofitCallback<List<HbgLevelBean>>() {
            @Override
            public void onSuccess(ResultModel<List<HbgLevelBean>> result) {
                // Loading is hidden on both the success and the failure path. A null or empty
                // level list only shows a toast, and the pager never gets an adapter.
                hideLoading();
                if (result.getData() != null && result.getData().size() > 0) {
                    for (HbgLevelBean level : result.getData()) {
                        // Appending "" turns the id into the String the fragment takes. A null
                        // level name becomes the text "null" instead of failing.
                        addTab(level.getLevelName() + "", new HBGMyHbActivity(level.getId() + ""));
                    }
                    showTabs();
                } else {
                    ToastUtils.getIns().showMsg("数据为空!");
                }
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The list is null until the shown tab has loaded once.
                List<BookBean> list = fragmentList.size() > 0 ? ((HBGMyHbActivity) fragmentList.get(viewPager.getCurrentItem())).getList() : null;
                // With no tabs (levels not loaded yet, or none returned), list is null as well, so
                // that case also ends at the toast.
                if (list == null) {
                    ToastUtils.getIns().showMsg("您还没有绘本哦!");
                    return;
                }
                Intent intent = new Intent(this, SerchPyActivity.class);
                // putExtra needs a Serializable, so this cast throws ClassCastException if the
                // fragment's list is not a serializable List type.
                intent.putExtra("DATA_LIST", (Serializable) list);
                startActivity(intent);
                break;
        }
    }
}
