/*
 * Builds a two-page course screen. initData puts two fragment instances into fragmentList and
 * their titles into titles. MyAdapter serves both lists to the ViewPager, and the TabLayout
 * mirrors the pager. initPager, initTab and setTabLisenter must run in that order: tabs exist only
 * after the pager is attached, and the selection listener casts each tab's custom TextView. A
 * selected tab is drawn orange at size 18 and an unselected one gray at size 17.
 */
package com.al.education.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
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
import com.al.education.ui.fragment.CourseCompleteFragment;
import com.al.education.ui.fragment.CourseFragment;
import com.al.education.utils.BarUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MangeCourseActivity  extends BaseMvpActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    RecyclerView recyclerView;
    private TextView tv_righttitl;
    private RelativeLayout rl_dellayout;//是否显示删除栏
    private TabLayout tabLayout;
    private CheckBox cb_selectall;
    private ViewPager viewPager;
    private MyAdapter pagerAdaper;
    /**
     * Runs parallel to fragmentList: the entry at index i is the label of page i, read by
     * getPageTitle and getTabView.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Both page fragments are created once, with the activity, and are reused each time initData
     * refills fragmentList.
     */
    CourseFragment ff = new CourseFragment();
    CourseCompleteFragment ff1 = new CourseCompleteFragment();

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
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tv_righttitl = (TextView) findViewById(R.id.tv_title_right);
        rl_dellayout = (RelativeLayout) findViewById(R.id.rl_dellayout);
        tv_righttitl.setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        cb_selectall = (CheckBox) findViewById(R.id.cb_selectall);
        cb_selectall.setOnCheckedChangeListener(this);
        // The right header text is emptied and hidden, so it does not show on this screen even
        // though its click listener is set above.
        tv_righttitl.setText("");
        tv_righttitl.setVisibility(View.GONE);
        settitle("课程管理");

        BarUtils.setStatusBarLightMode(this, true);


    }


    @Override
    public void initData() {
        // Both lists are cleared first so that a repeated initData does not add the pages twice,
        // which would double getCount and shift the titles.
        fragmentList.clear();
        titles.clear();
        fragmentList.add( ff);
        titles.add("未完成");
        fragmentList.add( ff1);
        titles.add("已完成");


        initPager();
        initTab();
        setTabLisenter();
    }


    /**
     * The field initialiser runs when the activity is constructed, so the list exists before
     * initData fills it and before the adapter reads it.
     */
    private List<BaseScollviewMvpFragment> fragmentList = new ArrayList<>();


    private void initPager() {
        // The adapter reads fragmentList and titles live, so both must be filled before this call.
        // setupWithViewPager then creates one tab per page, labelled by getPageTitle.
        pagerAdaper = new MangeCourseActivity.MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdaper);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setTabLisenter() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Casts the tab's custom view. If initTab had not installed a TextView first,
                // getCustomView would return null and this line would throw.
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
        // Replaces the content of each auto-created tab with a gray, size-17 TextView from
        // getTabView. The null check skips any index that has no tab.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:

                break;
            case R.id.tv_del:

                break;


        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Pager adapter over the activity's two lists. As a FragmentPagerAdapter, it keeps each page
     * fragment it creates in the FragmentManager and reuses it.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is the list size, 2 after initData. getItem and getPageTitle index both
            // lists with the same position, so titles must be at least as long as fragmentList.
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
            // Each call builds a new view. Its text equals getPageTitle for the same position, and
            // its gray colour and size 17 match the unselected style set by the tab listener.
            TextView textView = new TextView(MangeCourseActivity.this);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(17);
            textView.setText(titles.get(position));
            return textView;
        }
    }

}
