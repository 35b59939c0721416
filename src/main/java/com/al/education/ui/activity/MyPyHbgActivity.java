package com.al.education.ui.activity;

import android.content.Intent;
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
import com.al.education.bean.BookBean;
import com.al.education.bean.HbgLevelBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的配音: one tab of my picture books (HBGMyHbActivity) per picture-book level. The search
 * button hands the books of the shown tab to SerchPyActivity.
 */
public class MyPyHbgActivity extends BaseMvpActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MyAdapter pagerAdaper;
    private List<String> titles = new ArrayList<>();
    private List<HBGMyHbActivity> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_py_hbg_tabs;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tablayout);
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
                hideLoading();
                if (result.getData() != null && result.getData().size() > 0) {
                    initPager(result.getData());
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

    private void initPager(List<HbgLevelBean> levels) {
        // fragmentList and titles are parallel lists, indexed together by the adapter.
        fragmentList.clear();
        titles.clear();
        for (HbgLevelBean level : levels) {
            fragmentList.add(new HBGMyHbActivity(level.getId() + ""));
            titles.add(level.getLevelName() + "");
        }
        pagerAdaper = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdaper);
        tabLayout.setupWithViewPager(viewPager);
        initTab();
        setTabLisenter();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The list is null until the shown tab has loaded once.
                List<BookBean> list = fragmentList.size() > 0 ? fragmentList.get(viewPager.getCurrentItem()).getList() : null;
                if (list == null) {
                    ToastUtils.getIns().showMsg("您还没有绘本哦!");
                    return;
                }
                Intent intent = new Intent(this, SerchPyActivity.class);
                intent.putExtra("DATA_LIST", (Serializable) list);
                startActivity(intent);
                break;
        }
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
            TextView textView = new TextView(MyPyHbgActivity.this);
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
