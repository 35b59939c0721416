package com.al.education.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.ui.fragment.NoUntifyFragment;
import com.al.education.ui.fragment.NotifyFragment;
import com.al.education.utils.BarUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows notifications in two tabs: unread at index 0 and read at index 1.
 */
public class MyNotifyActivity extends BaseMvpActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    RecyclerView recyclerView;
    private List<String> titles = new ArrayList<>();
    private MyAdapter pagerAdaper;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    NotifyFragment notifyFragment = new NotifyFragment();
    NoUntifyFragment noUntifyFragment = new NoUntifyFragment();

    private List<BaseScollviewMvpFragment> fragmentList = new ArrayList<>();


    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tablayout);

        findViewById(R.id.tv_del).setOnClickListener(this);

        settitle("消息通知");
        BarUtils.setStatusBarLightMode(MyNotifyActivity.this, true);
    }

    @Override
    public void initData() {
        // Clearing first keeps repeated initData calls from duplicating tabs. fragmentList and
        // titles are parallel lists and must stay the same length, because the adapter indexes
        // both by position.
        fragmentList.clear();
        titles.clear();
        fragmentList.add(noUntifyFragment);
        titles.add("未读");

        fragmentList.add(notifyFragment);
        titles.add("已读");

        initPager();
        // Must follow initPager. setupWithViewPager creates the tabs from the adapter, and before
        // that the tab count is 0.
        initTab();

        // The listener casts each custom view to TextView, so it relies on initTab having given
        // every tab one.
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
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextColor(Color.parseColor("#FEB100"));
                customView.setTextSize(17);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextColor(Color.parseColor("#333333"));
                customView.setTextSize(16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTab() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdaper.getTabView(i));
            }
        }
        // Tab 0 is selected before the listener is added, so its highlight colour is applied here
        // by hand.
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        TextView customView = (TextView) tabAt.getCustomView();
        customView.setTextColor(Color.parseColor("#FEB100"));
    }

    /**
     * FragmentPagerAdapter serves the same two prebuilt fragment instances for positions 0 and 1.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Unselected style is #333333 at 16. The selected style is #FEB100 at 17.
         */
        public View getTabView(int currentPosition) {
            TextView tv = new TextView(MyNotifyActivity.this);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(16);
            tv.setText(titles.get(currentPosition));

            return tv;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_myoder;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String message) {

    }
}
