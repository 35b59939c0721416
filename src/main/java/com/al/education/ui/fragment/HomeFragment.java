/*
 * Builds the home screen from one HomeBean: a banner, two featured courses, a horizontal video
 * strip and a picture-book card. initView wires the views and asks HomeFragmentPresenter for data.
 * The presenter answers through getHomeResult or onFailed; getHomeResult trims the course list,
 * stores it in homeBean and calls initData to fill the views. homeBean stays null until the first
 * result arrives. Course index 0 drives the banner, its sell count and img_Substitute, while index
 * 1 drives the baby-talk card and the click on img_babytalk.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.HomeBean;
import com.al.education.mvp.presenter.HomeFragmentPresenter;
import com.al.education.mvp.view.IHomeView;
import com.al.education.ui.activity.HBGWebViewActivity;
import com.al.education.ui.activity.SimplePlayer;
import com.al.education.ui.activity.WebViewActivity;
import com.al.education.ui.adapter.HomeHAdapter;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

public class HomeFragment extends BaseMvpFragment<HomeFragmentPresenter> implements View.OnClickListener, IHomeView {
    private RecyclerView recycler_horizontal;
    private ImageView img_banner;
    private TextView tv_babytalk;
    private TextView tv_babytalk_sellcount;

    private TextView tv_buynum;

    private ImageView img_hbg;
    private TextView tv_hbg_sellcount;

    private TextView tv_hbg;

    private LinearLayout ll_hbg_tv;
    private RelativeLayout rl_hbg_img;

    private LinearLayout ll_babyshow;

    private TextView tv_goodman;

    private ImageView img_babytalk;

    private MyScrollView scrollableLayout;

    private RelativeLayout rl_top;


    /**
     * Set only in getHomeResult, so it is null until the first successful load.
     */
    private HomeBean homeBean;
    /**
     * Backing list for the horizontal adapter; it is refilled in place so the adapter sees every
     * change.
     */
    private List<HomeBean.YxxdrBean> list = new ArrayList<>();

    private HomeHAdapter adapter;


    @Override
    protected void initView(View view) {

        scrollableLayout = view.findViewById(R.id.scrollbarlayout);

        OverScrollDecoratorHelper.setUpOverScroll(scrollableLayout);
        img_banner = (ImageView) view.findViewById(R.id.img_banner);


        tv_babytalk = view.findViewById(R.id.tv_babytalk);
        img_babytalk = view.findViewById(R.id.img_babytalk);

        tv_goodman = view.findViewById(R.id.tv_goodman);


        // rootview is registered, but its id falls to the default branch in onClick, so tapping it
        // does nothing.
        view.findViewById(R.id.rootview).setOnClickListener(this);


        tv_babytalk_sellcount = view.findViewById(R.id.tv_babytalk_sellcount);

        recycler_horizontal = view.findViewById(R.id.recycler_horizontal);


        img_hbg = view.findViewById(R.id.img_hbg);

        img_hbg.setOnClickListener(this);

        tv_hbg_sellcount = view.findViewById(R.id.tv_hbg_sellcount);
        tv_buynum = view.findViewById(R.id.tv_buynum);


        view.findViewById(R.id.img_Substitute).setOnClickListener(this);

        ll_hbg_tv = view.findViewById(R.id.ll_hbg_tv);

        rl_hbg_img = view.findViewById(R.id.rl_hbg_img);
        tv_hbg = view.findViewById(R.id.tv_hbg);

        ll_babyshow = view.findViewById(R.id.ll_babyshow);


        img_babytalk.setOnClickListener(this);


        rl_top = view.findViewById(R.id.rl_top);

        // The adapter must exist before data is requested, because getHomeResult refills the list
        // and notifies this adapter.
        handleRecycler();
        mPresenter = new HomeFragmentPresenter(this);

        mPresenter.getHome();


    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void handleRecycler() {

        LinearLayoutManager layout = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        recycler_horizontal.setLayoutManager(layout);

        adapter = new HomeHAdapter(list, getContext());
        recycler_horizontal.setAdapter(adapter);

        adapter.setOnItemClickListener(new HomeHAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), SimplePlayer.class);

                // The position indexes the same list the adapter displays, so the URL belongs to
                // the tapped item.
                intent.putExtra("URL", list.get(position).getVideoURL());
                startActivity(intent);
            }
        });

    }


    /**
     * Called from initData, so it runs on every home result and each time installs a scroll
     * listener and a new bounce decorator.
     */
    private void setScollLisener() {


        scrollableLayout.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int Y) {
                // The banner fades out over the first 1300 pixels of scroll (see handleAlpha).
                handleAlpha(Y, 1300);
            }
        });


        new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollableLayout), 1.5f, 1f, -2f)
                .setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                    @Override
                    public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                        decor.getView();
                        if (offset >= 0) {
                            // Enlarge the top area while pulling down
                            rl_top.setScaleX(1 + offset * 0.003f);
                            rl_top.setScaleY(1 + offset * 0.003f);
                        }
                    }
                });
    }


    private void handleAlpha(int y, int top) {
        // Alpha falls linearly with scroll: y 0 gives 1, y 650 with top 1300 gives 0.5, and y 1300
        // or more gives 0 or less. The branches clamp that low case to 0, and a negative y, which
        // gives more than 1, is clamped to 1.
        float f = 1 - (float) y / top;


        if (f <= 0) {
            img_banner.setAlpha(0);

        } else if (f < 1) {

            img_banner.setAlpha(f);

        } else {
            img_banner.setAlpha(1);

        }


    }


    private void initData() {

        setScollLisener();

        // The video strip and its heading are hidden together when the list is null or empty;
        // otherwise the list is replaced in place.
        if (homeBean.getYxxdr() == null || homeBean.getYxxdr().size() <= 0) {
            recycler_horizontal.setVisibility(View.GONE);
            ll_babyshow.setVisibility(View.GONE);

        } else {
            recycler_horizontal.setVisibility(View.VISIBLE);
            ll_babyshow.setVisibility(View.VISIBLE);


            list.clear();
            list.addAll(homeBean.getYxxdr());
            adapter.notifyDataSetChanged();
        }


        // Both images need course indices 0 and 1, so with fewer than two courses neither is
        // loaded; getCourse() is used without a null check and must be non-null here.
        if (homeBean.getCourse().size() > 1) {
            GlideUtils.getIns().loadImg(img_babytalk, homeBean.getCourse().get(1).getImgHome(), DpTools.dp2px(15));

            GlideUtils.getIns().loadImg(img_banner, homeBean.getCourse().get(0).getImgHome());
        }


        // A missing book hides both the picture-book image block and its text block.
        if (homeBean.getBook() == null) {
            rl_hbg_img.setVisibility(View.GONE);
            ll_hbg_tv.setVisibility(View.GONE);
        } else {
            rl_hbg_img.setVisibility(View.VISIBLE);
            ll_hbg_tv.setVisibility(View.VISIBLE);

            tv_hbg_sellcount.setText(String.valueOf(homeBean.getBook().getBuyNumber()) + "人购买");


            GlideUtils.getIns().loadImg(img_hbg, homeBean.getBook().getModuleImg(), DpTools.dp2px(15));

            tv_hbg.setText(homeBean.getBook().getModuleName() + "");
        }


    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {
        hideLoading();
        // Shows the presenter's message in error state 1.
        showError(1, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Nothing happens inside the switch here: break falls through to the code after the
            // switch, which opens course index 1, while every other case returns before reaching
            // it.
            case R.id.img_babytalk:

                break;
            case R.id.img_Substitute:
                // Course 0 opens only when at least two courses exist, the same condition initData
                // uses for the course images.
                if (homeBean != null && homeBean.getCourse().size() > 1) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("typeId", String.valueOf(homeBean.getCourse().get(0).getTypeId()));
                    startActivity(intent);
                }
                return;
            case R.id.img_hbg:
                // Only homeBean is checked; the book's jump link is passed on as the hbg_url
                // extra.
                if (homeBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), HBGWebViewActivity.class);
                intent.putExtra("title", "绘本详情");
                intent.putExtra("hbg_url", homeBean.getBook().getJumpLink() + "");
                startActivity(intent);

                return;
            default:
                return;
        }


        // Reached only from the img_babytalk case; it opens the second course and passes its
        // typeId as a string extra.
        if (homeBean != null && homeBean.getCourse().size() > 1) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("typeId", String.valueOf(homeBean.getCourse().get(1).getTypeId()));
            startActivity(intent);
        }

    }

    @Override
    public void getHomeResult(HomeBean result) {

        // Ends the loading state that reloadingData shows before the new data is applied.
        hideLoading();
        showError(99, "");
        // Drop the first course that is not meant for the home page
        int index = -99;
        // Only the first course whose isShowHome is not 1 is removed: for flags [1, 0, 1, 0],
        // index 1 is dropped, leaving [1, 1, 0], so indices 0 and 1 then refer to the courses
        // shown on the page.
        for (int i = 0; i < result.getCourse().size(); i++) {
            if (result.getCourse().get(i).getIsShowHome() != 1) {
                index = i;
                break;
            }
        }


        // -99 marks "no such course", and in that case the list stays unchanged.
        if (index != -99)
            result.getCourse().remove(index);

        this.homeBean = result;

        // initData reads homeBean directly, so homeBean has to be assigned before this call.
        initData();


        // Like the images, these texts need at least two courses; with a single course, even
        // course 0's sell count is not shown.
        if (homeBean.getCourse().size() > 1) {


            tv_babytalk_sellcount.setText(homeBean.getCourse().get(1).getSellCount() + "人购买");

            tv_babytalk.setText(homeBean.getCourse().get(1).getHomeTitle() + "");
        }


        if (homeBean.getCourse().size() > 1) {
            tv_buynum.setText(homeBean.getCourse().get(0).getSellCount() + "人购买");
        }


    }

    @Override
    protected void reloadingData() {
        // Shows loading and then requests again; getHomeResult and onFailed both hide it.
        showLoading();
        mPresenter.getHome();
    }

    @Override
    public void getArByPageResult(String result) {

    }
}
