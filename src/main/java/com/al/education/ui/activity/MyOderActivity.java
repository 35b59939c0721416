package com.al.education.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.ui.fragment.ChangeFragment;
import com.al.education.ui.fragment.CourseOderFragment;
import com.al.education.ui.fragment.HbgFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: course orders, picture-book orders and exchange orders in three pager tabs.
 */
public class MyOderActivity extends BaseMvpActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MyAdapter pagerAdaper;
    private List<String> titles = new ArrayList<>();
    private List<BaseScollviewMvpFragment> fragmentList = new ArrayList<>();

    CourseOderFragment courseOderFragment = new CourseOderFragment();
    HbgFragment hbgFragment = new HbgFragment();
    ChangeFragment changeFragment = new ChangeFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_tabs;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tablayout);
        settitle("我的订单");
    }

    @Override
    public void initData() {
        // fragmentList and titles are parallel lists, indexed together by the adapter.
        fragmentList.clear();
        titles.clear();
        fragmentList.add(courseOderFragment);
        titles.add("课程订单");
        fragmentList.add(hbgFragment);
        titles.add("绘本订单");
        fragmentList.add(changeFragment);
        titles.add("兑换订单");

        initPager();
        initTab();
        setTabLisenter();
    }

    private void initPager() {
        pagerAdaper = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdaper);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setTabLisenter() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(Color.parseColor("#FEB100"));
                textView.setTextSize(18);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(17);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The listener is added afterwards and gets no call for the initial selection, so tab 0 is
     * styled here.
     */
    private void initTab() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdaper.getTabView(i));
            }
        }
        TextView textView = (TextView) tabLayout.getTabAt(0).getCustomView();
        textView.setTextColor(Color.parseColor("#FEB100"));
        textView.setTextSize(18);
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public View getTabView(int position) {
            TextView textView = new TextView(MyOderActivity.this);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(17);
            textView.setText(titles.get(position));
            return textView;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }
}
