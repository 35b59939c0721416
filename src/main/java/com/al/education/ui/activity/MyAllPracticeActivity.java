/*
 * Shows two PracticeFragment pages, built with arguments 1 and 2, in a ViewPager mirrored by a
 * TabLayout. initData fills the page and title lists, then builds the pager, the custom tab views
 * and the restyling listener, in that order, and finally may jump to the second page. The
 * practiceListType extra read in initView decides the jump: 1 opens page 1, and any other value,
 * including the default 0 when the extra is absent, stays on page 0.
 */
package com.al.education.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.ui.fragment.PracticeFragment;
import com.al.education.utils.BarUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAllPracticeActivity extends BaseMvpActivity  {

    RecyclerView recyclerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyAdapter pagerAdaper;
    private List<String> titles = new ArrayList<>();
    /**
     * Both fragments are created once, argument 1 for the first page and 2 for the second, and are
     * reused whenever initData refills the list.
     */
    PracticeFragment ff = new PracticeFragment(1);
    PracticeFragment ff1 = new PracticeFragment(2);
    private int practiceListType=0;
    @Override
    public int getLayoutId() {
        return R.layout.acticity_myoder;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        settitle("全部练习");

        // initData reads this value to choose the starting page, so it has to be set before
        // initData runs.
        practiceListType =getIntent().getIntExtra("practiceListType",0);


    }


    @Override
    public void initData() {
        // Clearing first stops a repeated initData from adding the two pages and titles a second
        // time.
        fragmentList.clear();
        titles.clear();
        fragmentList.add( ff);
        titles.add("待完成");
        fragmentList.add( ff1);
        titles.add("已完成");


        initPager();
        initTab();
        setTabLisenter();
        // setCurrentItem comes after setTabLisenter, so the switch fires onTabSelected and
        // onTabUnselected. Tab 1 turns orange and tab 0 reverts to gray; without that order, only
        // tab 0's manual highlight would show.
        if (practiceListType==1){//直接打开已完成页

            viewPager.setCurrentItem(1);
        }

    }


    /**
     * Initialised at construction, so it exists before initData adds ff and ff1 and before the
     * adapter reads its size.
     */
    private List<BaseScollviewMvpFragment> fragmentList = new ArrayList<>();


    private void initPager() {
        pagerAdaper = new MyAllPracticeActivity.MyAdapter(getSupportFragmentManager());
        // The adapter reads fragmentList and titles live, so both are filled before this call.
        // setupWithViewPager then creates one tab per page.
        viewPager.setAdapter(pagerAdaper);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setTabLisenter() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Casts the custom view installed by initTab. If initTab had not run first,
                // getCustomView would return null and this call would throw.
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
            public void onTabReselected(TabLayout.Tab  tab) {

            }
        });
    }


    private void initTab() {
        // Replaces each auto-created tab's content with the gray, size-17 TextView from
        // getTabView. The null check skips any missing tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdaper.getTabView(i));
            }
        }
        //第一个tab被选中
        //给tabLayout设置默认样式(文字颜色，文字大小)
        View tabone = tabLayout.getTabAt(0).getCustomView();
        TextView textView = (TextView) tabone;
        textView.setTextColor(Color.parseColor("#FEB100"));
        textView.setTextSize(18);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 2 after initData. getPageTitle indexes titles with the same position, so the
            // two lists must stay the same length.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);

        }

        /**
         * 提供切换标签时的自定义TabView
         */
        public View getTabView(int position) {
            // Each call builds a new view whose text matches getPageTitle and whose style matches
            // the unselected state.
            TextView textView = new TextView(MyAllPracticeActivity.this);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(17);
            textView.setText(titles.get(position));
            return textView;
        }
    }

}
