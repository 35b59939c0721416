package com.al.education.ui.activity;

import com.al.education.application.MyApplication;
import com.al.education.ui.fragment.IntelligentSortFragment;
import com.al.education.ui.fragment.MyLikesFragment;
import com.al.education.ui.fragment.OtherLikesMyWorksFragment;
import com.al.education.ui.fragment.PlayMostFragment;

/**
 * 配音圈: the dubbing feeds in pager tabs, in the order of their listPy types 1 to 4. The two
 * personal tabs read the logged-in user, so a guest sees only the first two.
 */
public class PyCircleActivity extends TabsActivity {

    @Override
    public void initView() {
        super.initView();
        settitle("配音圈");
    }

    @Override
    public void initData() {
        addTab("智能排序", new IntelligentSortFragment());
        addTab("播放最多", new PlayMostFragment());
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            addTab("我的点赞", new MyLikesFragment());
            addTab("赞我的作品", new OtherLikesMyWorksFragment());
        }
        showTabs();
    }
}
