package com.al.education.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.ui.fragment.IntelligentSortFragment;
import com.al.education.ui.fragment.MyLikesFragment;
import com.al.education.ui.fragment.OtherLikesMyWorksFragment;
import com.al.education.ui.fragment.PlayMostFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 配音圈: the dubbing feeds in pager tabs, in the order of their listPy types 1 to 4. The two
 * personal tabs read the logged-in user, so a guest sees only the first two.
 */
public class PyCircleActivity extends BaseMvpActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MyAdapter pagerAdaper;
    private List<String> titles = new ArrayList<>();
    private List<BaseScollviewMvpFragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_py_circle_tabs;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tablayout);
        settitle("配音圈");
    }

    @Override
    public void initData() {
        // fragmentList and titles are parallel lists, indexed together by the adapter.
        fragmentList.clear();
        titles.clear();
        fragmentList.add(new IntelligentSortFragment());
        titles.add("智能排序");
        fragmentList.add(new PlayMostFragment());
        titles.add("播放最多");
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            fragmentList.add(new MyLikesFragment());
            titles.add("我的点赞");
            fragmentList.add(new OtherLikesMyWorksFragment());
            titles.add("赞我的作品");
        }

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
                textView.setTextSize(17);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(16);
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
        textView.setTextSize(17);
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
            TextView textView = new TextView(PyCircleActivity.this);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(16);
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
