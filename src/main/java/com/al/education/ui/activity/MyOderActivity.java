package com.al.education.ui.activity;

import com.al.education.ui.fragment.ChangeFragment;
import com.al.education.ui.fragment.CourseOderFragment;
import com.al.education.ui.fragment.HbgFragment;

/**
 * 我的订单: course orders, picture-book orders and exchange orders in three pager tabs.
 */
public class MyOderActivity extends TabsActivity {

    @Override
    public void initView() {
        super.initView();
        settitle("我的订单");
    }

    @Override
    public void initData() {
        addTab("课程订单", new CourseOderFragment());
        addTab("绘本订单", new HbgFragment());
        addTab("兑换订单", new ChangeFragment());
        showTabs();
    }
}
