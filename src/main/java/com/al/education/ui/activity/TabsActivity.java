package com.al.education.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar over fragments in pager tabs; the selected tab's title is orange. Subclasses add
 * their tabs with addTab, then call showTabs.
 */
public abstract class TabsActivity extends BaseMvpActivity {

    protected ViewPager viewPager;
    private TabLayout tabLayout;
    private final List<String> titles = new ArrayList<>();
    protected final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tabs;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tablayout);
    }

    // fragmentList and titles are parallel lists, indexed together by the adapter.
    protected void addTab(String title, Fragment fragment) {
        titles.add(title);
        fragmentList.add(fragment);
    }

    protected void showTabs() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            // A page the system restored is handed back here instead of getItem's; fragmentList
            // then holds the pages shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                fragmentList.set(position, (Fragment) item);
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView textView = new TextView(this);
            textView.setText(titles.get(i));
            tabLayout.getTabAt(i).setCustomView(textView);
            style(textView, i == 0);
        }
        // The listener is added afterwards and gets no call for the initial selection, so tab 0
        // is styled above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                style((TextView) tab.getCustomView(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                style((TextView) tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private static void style(TextView textView, boolean selected) {
        textView.setTextColor(Color.parseColor(selected ? "#FEB100" : "#333333"));
        textView.setTextSize(selected ? 17 : 16);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }
}
