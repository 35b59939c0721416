/*
 * Hosts a two-page tab pager and a row of entry buttons that open other activities. initView looks
 * up the views, builds a confirm dialog that opens StartActivity, and then calls initData.
 * initData fills fragmentList and titles as parallel lists and wires the pager, the tabs and the
 * tab listener, in that order. MyAdapter reads both lists by index, so position i in fragmentList
 * is always paired with title i. Two of the three buttons check the logged-in user held by
 * MyApplication and show the dialog instead of navigating when there is none.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.ui.activity.MyPyHbgActivity;
import com.al.education.ui.activity.MyRankActivity;
import com.al.education.ui.activity.PyCircleActivity;
import com.al.education.ui.activity.StartActivity;
import com.al.education.utils.DpTools;
import com.al.education.widget.CommonDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CenterFragment extends BaseMvpFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    public ViewPager viewPager;
    private TabLayout tabLayout;

    private MyAdapter pagerAdaper;
    private List<String> titles = new ArrayList<>();

    /**
     * Created once with the fragment, so every call to initData puts these same two instances back
     * into fragmentList, and getItem hands them to the pager.
     */
    public GameFragment ff = new GameFragment();
    public Game2Fragment ff1 = new Game2Fragment();

    /**
     * Parallel to titles: getCount uses this list's size, while getTabView and getPageTitle index
     * titles, so both lists must always be appended together.
     */
    private List<BaseMvpFragment> fragmentList = new ArrayList<>();

    private FrameLayout top;

    /**
     * Built in initView, so onClick must not run before initView; its sure() callback opens
     * StartActivity, and onClick shows it when no user is logged in.
     */
    CommonDialog commonDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    protected void initView(View root) {
        top = root.findViewById(R.id.top);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) root.findViewById(R.id.tablayout);
        root.findViewById(R.id.my_py).setOnClickListener(this);
        root.findViewById(R.id.fl_pyq).setOnClickListener(this);
        root.findViewById(R.id.fl_rank).setOnClickListener(this);
        commonDialog = new CommonDialog(getContext(), "温馨提示", "请先登录");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                startActivity(new Intent(getActivity(), StartActivity.class));
            }
        });
        // An empty listener still makes the view clickable, so taps on it are consumed here rather
        // than reaching views underneath.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        initTopMargin(top);
        initData();
    }


    @Override
    protected void reloadingData() {

    }

    private void initData() {
        // Clearing first keeps a repeated initData from doubling the pages and titles.
        fragmentList.clear();
        titles.clear();
        fragmentList.add(ff);
        titles.add("课程");
        fragmentList.add(ff1);
        titles.add("绘本");
        // Order matters: the adapter needs the filled lists, initTab needs the tabs that
        // setupWithViewPager creates, and the listener casts custom views that only exist after
        // initTab.
        initPager();
        initTab();
        setTabLisenter();
    }


    private void initPager() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        pagerAdaper = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdaper);
        // Rebuilds the tab row from the adapter, one tab per page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setTabLisenter() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast assumes initTab has already set a TextView as this tab's custom view; a
                // tab without one would give a null here.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(Color.parseColor("#ffffffff"));
                textView.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
                // Text size is the same in both states, so only the colours and background change
                // on selection.
                textView.setTextSize(18);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                // Restores the same look getTabView gives a fresh tab: #ffb700 text on the
                // outlined background.
                textView.setTextColor(Color.parseColor("#ffb700"));
                textView.setBackgroundResource(R.drawable.shape_cirle_recten_yellow_18corners);
                textView.setTextSize(18);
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
        // Styled by hand because tab 0 is already selected before setTabLisenter adds the
        // listener, so no onTabSelected call ever styles it; getTabAt(0) needs at least one page.
        TextView firstTab = (TextView) tabLayout.getTabAt(0).getCustomView();
        firstTab.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
        firstTab.setTextColor(Color.parseColor("#ffffffff"));
        firstTab.setTextSize(18);
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Every tab starts in the unselected style; the selected style is applied later, by
         * initTab for tab 0 or by the listener.
         */
        public View getTabView(int i) {
            TextView textView = new TextView(getActivity());
            textView.setPadding(DpTools.dp2px(23), DpTools.dp2px(7), DpTools.dp2px(23), DpTools.dp2px(7));
            textView.setBackgroundResource(R.drawable.shape_cirle_recten_yellow_18corners);
            textView.setTextColor(Color.parseColor("#ffb700"));
            textView.setTextSize(18);
            textView.setText(titles.get(i));
            return textView;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_py:
                // Both a login bean and its user must be present; if either is missing, the dialog
                // is shown and return skips startActivity.
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    commonDialog.showDialog();
                    return;
                }
                startActivity(new Intent(getActivity(), MyPyHbgActivity.class));
                break;
            // This entry opens its activity without any login check.
            case R.id.fl_pyq:
                startActivity(new Intent(getActivity(), PyCircleActivity.class));
                break;
            case R.id.fl_rank:
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    commonDialog.showDialog();
                    return;
                }
                startActivity(new Intent(getActivity(), MyRankActivity.class));
                break;
        }
    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
}
