/*
 * Shows two report pages in a ViewPager with a TabLayout, plus a year spinner and a time-selection
 * dialog. initData fills the page and title lists, then builds the pager, the custom tab views,
 * the tab restyling listener and the spinner, in that order. The chosen year is pushed into the
 * first page object, ff. instantiateItem keeps ff and ff2 pointed at the instances the
 * FragmentManager actually attaches. After a page change, the spinner shows only on page 0 and the
 * bottom frame only on page 1. A button opens SelectTimeDialog, whose view is attached to the root
 * frame in initView.
 */
package com.al.education.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.base.BaseFragment;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.ui.adapter.RankSpinnerAdapter;
import com.al.education.utils.BarUtils;
import com.al.education.widget.SelectTimeDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 学术报告展示页
 */
public class MyAcademicReportActivity extends BaseMvpActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyAdapter pagerAdaper;
    private List<String> titles = new ArrayList<>();
    /**
     * Both fields start as new instances but are replaced in instantiateItem. Code that talks to a
     * page should go through these fields, not through a reference saved earlier.
     */
    public  AcademicReportActivity ff = new AcademicReportActivity();
    public  ZdyAcademicReportActivity ff2 = new ZdyAcademicReportActivity();
    private AppCompatSpinner spinner;

    /**
     * Holds ff then ff2, so list index equals page index. getCount, getItem and the spinner guard
     * all read this list.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FrameLayout rl_roootView;
    private SelectTimeDialog  selectTimeDialog;
    private FrameLayout fl_bottom;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_academic_repor;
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
        spinner = (AppCompatSpinner) findViewById(R.id.spinner);
        rl_roootView = (FrameLayout)findViewById(R.id.rl_roootView);
        findViewById(R.id.button).setOnClickListener(this);
        fl_bottom = (FrameLayout)findViewById(R.id.fl_bottom);
        // The dialog is built once and its root view is added to rl_roootView here, so onClick
        // only has to call showDialog on this same instance.
        this.selectTimeDialog = new SelectTimeDialog(this);
        rl_roootView.addView(selectTimeDialog.getRootView());


    }




    @Override
    public void initData() {
        // The lists are cleared before refilling so that a repeated initData does not duplicate
        // pages or titles.
        fragmentList.clear();
        titles.clear();
        fragmentList.add( ff);
        titles.add("周报告");
        fragmentList.add( ff2);
        titles.add("自定义报告");


        initPager();
        initTab();
        setTabLisenter();

        // The spinner is set up last, because its listener reads fragmentList and ff, which are in
        // place by this point.
        initSpinner();
    }
    // Spinner属性
    String[] year;//年份数组

    private void initSpinner() {
        List list = new ArrayList<String>();
        // Lists years downward from the current one, at most five, and stops after adding the
        // entry equal to 2020. Example: three years after 2020 gives four entries ending at
        // "2020"; five or more years after gives five entries that never reach it.
        for (int i = 0; i < 5; i++) {
            int i1 = Calendar.getInstance().get(Calendar.YEAR) - i;
            list.add(String.valueOf(i1));
            if (i1 == 2020) {
                break;
            }
        }
        year = new String[list.size()];
        list.toArray(year);
        // If the list were empty, year falls back to a single "2020" entry so that the spinner has
        // something to show.
        if (year == null || year.length == 0) {
            year = new String[1];
            year[0] = "2020";
        }
        RankSpinnerAdapter courseAdapter = new RankSpinnerAdapter(year, this);
        spinner.setAdapter(courseAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year is forwarded only when pages exist, and only to ff, the current page-0
                // instance. ff2 never receives it.
                if (fragmentList.size() > 0) {

                    ff.setYearString(year[position]);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initPager() {
        // Both lists are filled by initData before this runs. The tabs are built from getPageTitle
        // when setupWithViewPager is called.
        pagerAdaper = new MyAcademicReportActivity.MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdaper);
        tabLayout.setupWithViewPager(viewPager);
        // setOnPageChangeListener sets ViewPager's single legacy listener. TabLayout registers its
        // own listener through addOnPageChangeListener, so both receive page changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs only when the page changes, so visibility on first display comes from the
                // layout. After any change, the spinner shows only on page 0 and fl_bottom only on
                // page 1.
                if (position==0){
                    spinner.setVisibility(View.VISIBLE);
                }else {
                    spinner.setVisibility(View.GONE);
                }

                if (position==1){
                    fl_bottom.setVisibility(View.VISIBLE);
                }else {
                    fl_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setTabLisenter() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on initTab having installed a TextView as the custom view. Without it,
                // getCustomView returns null and the cast call would throw.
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
        // Swaps each auto-created tab's content for the gray, size-17 TextView from getTabView.
        // The null check skips an index with no tab.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Shows the dialog that initView built and attached to the root frame.
                selectTimeDialog.showDialog();
                break;
        }
    }


    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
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

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super.instantiateItem returns the fragment already held by the FragmentManager for
            // this position, for example after the activity is recreated, and calls getItem only
            // when none exists. Storing the result keeps ff and ff2 on the attached instances. The
            // instanceof checks leave the fields unchanged if the type at that position does not
            // match.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof AcademicReportActivity) {
                ff = (AcademicReportActivity) item;
            } else if (position == 1 && item instanceof ZdyAcademicReportActivity) {
                ff2 = (ZdyAcademicReportActivity) item;
            }
            return item;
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
            // Builds a new unselected-style TextView labelled with the same title that
            // getPageTitle returns for this position.
            TextView textView = new TextView(MyAcademicReportActivity.this);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(17);
            textView.setText(titles.get(position));
            return textView;
        }
    }



}
