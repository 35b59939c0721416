/*
 * Shows reading levels as swipeable pages with up to four title tabs, and opens a chosen combo
 * into a second layer listing its books, then a book into a detail fragment. Level data from
 * hbgList builds the tabs and gameFragments; a combo tap goes through login and lock checks, then
 * listHbg fills list, which ReadAdapter renders in the RecyclerView. IS_OUT_SIDE records which
 * layer is on screen: switching plays the outer views out, and 300 ms later a Handler message
 * plays the inner views in, or the reverse on back. MyHandler also sequences the book's flight
 * into the detail fragment and a four-step guided tour, each step posted as a delayed message.
 */
package com.al.education.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.HbDetailBean;
import com.al.education.bean.HbgLevelBean;
import com.al.education.bean.NewHbgDataBean;
import com.al.education.bean.hbg.HbgBag;
import com.al.education.bean.hbg.NewHbg2Bean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.ReadAdapter;
import com.al.education.ui.fragment.NewHbgListFragment;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.CommonHBGDialog;
import com.al.education.widget.GuideView;
import com.al.education.widget.HBGBagDialog;
import com.al.education.widget.Stroke1TextView;
import com.al.education.widget.SugestDialog;
import com.al.education.widget.gallery.ScalePageTransformer;
import com.google.android.exoplayer2.util.ColorParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.adapters.ViewPagerOverScrollDecorAdapter;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Serves as its own click listener for the back button, the level tabs and the guide button, and
 * as the HBGBagDialog button callback through sure.
 */
public class NewHBGListActivity extends BaseMvpActivity implements CancelAdapt, View.OnClickListener, HBGBagDialog.ButtonClick {


    private Stroke1TextView tv_lead;
    TextView tv_level;
    FrameLayout rootView;
    /**
     * Tab frames and texts share indexes 0 to 3 with the ViewPager pages and gameFragments, so tab
     * i always switches to page i.
     */
    FrameLayout[] fl_titles = new FrameLayout[4];
    FrameLayout container;
    List<NewHbgListFragment> gameFragments = new ArrayList<>();
    MyAdapter mPagerAdapter;
    /**
     * Rows for ReadAdapter; initRecycle and setRecycle clear and refill this same list, so the
     * adapter shows the new rows once notifyDataSetChanged runs in setDataToView.
     */
    private List<NewHbg2Bean> list = new ArrayList<>();
    ViewPager view_pager;
    LinearLayout ll_title;
    TextView[] titles = new TextView[4];
    ReadAdapter hbgAdapter;
    RecyclerView mRecyclerView;
    FrameLayout img_ly_mx;
    FrameLayout guide_view_bg;

    ImageView img_temp;
    /**
     * Detail fragment added to container in findId; it stays attached, and only container's
     * visibility shows or hides it.
     */
    private NewHBGDetailActivity newHBGDetailActivity;
    /**
     * img_book marks where a flying cover lands; book is the cover copy built for each flight and
     * removed before the next one.
     */
    View img_book;
    ImageView book;
    /**
     * Read from the launching intent and sent as moduleType when the levels are requested.
     */
    String jumpWay;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_newhbg_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * Last combo chosen; sure, the purchase dialog and onActivityClickProxy all read its detail
     * URL or rerun it, so it must be set before any of them run.
     */
    HbgBag.TypeListBean.CombosBean onActivityClick;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String result) {

    }


    /**
     * Expects years to be loaded; the position indexes both years and the pager, and the level's
     * status is kept in recome for the purchase page.
     */
    public void onKsClick(int positon) {
        this.recome = years.get(positon).getStatus();
        view_pager.setCurrentItem(positon);
    }

    /**
     * The tapped item view is stored first because the flight reads its window location as the
     * start point and playBackAnim returns the cover to it.
     */
    public void onJumpToHBGActivity(NewHbgDataBean bean, View currentItemView) {
        this.currentItemView = currentItemView;
        playGoToHbgDetailAnim(bean);
        platInsideAnimOut();
    }


    /**
     * requestCode is not checked, so each result code below acts the same whichever screen
     * returned it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 brings the book list layer back in after the detail screen closed.
        if (resultCode == 999) {
            platInsideAnimIn();
        }

        // Runs on every result, whatever the code, so the detail fragment's button is reset each
        // time this screen regains focus.
        if (newHBGDetailActivity != null) {
            newHBGDetailActivity.checkButton(false);
        }

        // 111 continues the guided tour: message 10 opens guide step four after one second.
        if(resultCode == 111){
            //跳引导
            handler.sendEmptyMessageDelayed(10,1000);
        }

        // 333 posts message 13, which makes every level fragment reload its data.
        if(resultCode == 333){
            handler.sendEmptyMessage(13);
        }
    }


    CommonDialog commonDialog;
    CommonDialog loginDialog;

    SugestDialog sugestDialog;
    String recome = "";

    /**
     * Opens the purchase web page for onActivityClick with the recome passed by the dialog; the
     * result comes back through onActivityResult under request code 9999.
     */
    @Override
    public void sure(String recome) {
        //购买
        Intent intent = new Intent();
        intent.putExtra("title", "绘本馆");
        intent.putExtra("recome", recome);
        intent.putExtra("hbg_url", onActivityClick.getDetailUrl());
        intent.setClass(this, HBGWebViewActivity.class);
        startActivityForResult(intent, 9999);
    }

    /**
     * Level list from hbgList; empty until getData succeeds, so tab clicks index into it only
     * after data arrived.
     */
    List<HbgLevelBean> years = new ArrayList<>();

    /**
     * Splits a combo's books into rows of twelve, appended after the title row setRecycle adds.
     * With 30 books: handleTop takes 0 to 11, handleCenter takes 12 to 23, handleBottom takes the
     * 6 left over, 24 to 29.
     */
    private void getCenterData(List<NewHbgDataBean> list) {
        handleTop(list);
        handleCenter(list);
        handleBottom(list);
    }

    /**
     * Adds the final partial row of type 5. With 20 books the first branch takes 12 to 19; with 30
     * the second takes 30 - 30 % 12 = 24 up to 29; with exactly 24 or 36 both tests fail, since
     * handleCenter already covered every book.
     */
    private void handleBottom(List<NewHbgDataBean> list) {
        if (list.size() > 12 && list.size() < 24) {
            NewHbg2Bean newHbg2Bean = new NewHbg2Bean();
            newHbg2Bean.setType(5);
            List<NewHbgDataBean> listTe = new ArrayList<>();
            for (int j = 12; j < list.size(); j++) {
                listTe.add(list.get(j));
            }
            newHbg2Bean.setBean(listTe);
            this.list.add(newHbg2Bean);
        } else if (list.size() > 24 && list.size() % 12 > 0) {
            NewHbg2Bean newHbg2Bean = new NewHbg2Bean();
            newHbg2Bean.setType(5);
            List<NewHbgDataBean> listTe = new ArrayList<>();

            for (int j = list.size() - list.size() % 12; j < list.size(); j++) {
                listTe.add(list.get(j));
            }
            newHbg2Bean.setBean(listTe);
            this.list.add(newHbg2Bean);
        }
    }

    /**
     * Only for 24 or more books: yushu = (size - 12) / 12 full rows of type 2 start at index 12.
     * With 30 books yushu is 1, so one row holds 12 to 23; with 36 it is 2, giving 12 to 23 and 24
     * to 35.
     */
    private void handleCenter(List<NewHbgDataBean> list) {
        if (list.size() >= 24) {
            int yushu = (list.size() - 12) / 12;
            for (int i = 1; i <= yushu; i++) {
                NewHbg2Bean newHbg2Bean = new NewHbg2Bean();
                newHbg2Bean.setType(2);
                List<NewHbgDataBean> listTe = new ArrayList<>();
                for (int j = 0; j < 12; j++) {
                    listTe.add(list.get(i * 12 + j));
                }
                newHbg2Bean.setBean(listTe);
                this.list.add(newHbg2Bean);
            }
        }
    }

    /**
     * Always adds one type 4 row with up to the first twelve books; with fewer than twelve the j <
     * size test keeps it short, and with none it is empty.
     */
    private void handleTop(List<NewHbgDataBean> list) {
        NewHbg2Bean newHbg2Bean = new NewHbg2Bean();
        newHbg2Bean.setType(4);
        List<NewHbgDataBean> listTe = new ArrayList<>();
        for (int j = 0; j < 12; j++) {
            if (j < list.size()) {
                listTe.add(list.get(j));
            }
        }
        newHbg2Bean.setBean(listTe);
        this.list.add(newHbg2Bean);
    }

    /*用一个list展示数据*/
    private void handleNoData() {
        // A single type 4 row with no books; setRecycle uses it alone on empty data, and
        // initRecycle places it between the title and footer rows.
        NewHbg2Bean newHbg2Bean = new NewHbg2Bean();
        newHbg2Bean.setType(4);
        List<NewHbgDataBean> listTe = new ArrayList<>();
        newHbg2Bean.setBean(listTe);
        list.add(newHbg2Bean);
    }

    @Override
    public void initView() {
        MyApplication.getApplication().initLead();

        jumpWay = getIntent().getStringExtra("jumpWay");
        findId();
        // The pager is made one and a half screens tall, so on a 1080 px high screen it is 1620
        // px.
        ViewGroup.LayoutParams layoutParamsViewPager = view_pager.getLayoutParams();
        layoutParamsViewPager.height = MyApplication.getApplication().getScreenH() + MyApplication.getApplication().getScreenH() / 2;
        // Order matters: views must be found before sizing, and initTranslation must read the rest
        // positions before any animation moves them.
        initWindow();
        initSomeView();
        initTranslation();
        initRecycle();
        // Builds the RecyclerView adapter over the placeholder rows from initRecycle, titled 阅读包,
        // before any combo has been opened.
        setDataToView("阅读包");
        // Purchase prompt; its confirm starts the web page with plain startActivity, so unlike
        // sure it returns no result code.
        commonDialog = new CommonDialog(this, "提示", "还没购买此绘本\n点击购买");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                //购买
                Intent intent = new Intent();
                intent.putExtra("title", "绘本馆");
                intent.putExtra("recome", recome);
                intent.putExtra("hbg_url", onActivityClick.getDetailUrl());
                intent.setClass(NewHBGListActivity.this, HBGWebViewActivity.class);
                startActivity(intent);
            }
        });
        // Shown by onActivityClick whenever no logged in user is present; confirming opens
        // StartActivity.
        loginDialog = new CommonDialog(this, "温馨提示", "请先登录");
        loginDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                startActivity(new Intent(NewHBGListActivity.this, StartActivity.class));
            }
        });

        // Runs last because its callback fills titles and builds the pager, both of which need the
        // views set up above.
        getData();
    }

    private void findId() {
        view_pager = findViewById(R.id.view_pager);
        // Gives the pager a horizontal bounce at its first and last page.
        OverScrollDecoratorHelper.setUpOverScroll(view_pager);
        new HorizontalOverScrollBounceEffectDecorator(new ViewPagerOverScrollDecorAdapter(view_pager), 1.0F, 1.0F, -2.0F);
        ll_title = findViewById(R.id.ll_title);
        findViewById(R.id.img_my_back).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        img_ly_mx = findViewById(R.id.img_ly_mx);
        img_temp = findViewById(R.id.img_temp);
        guide_view_bg = findViewById(R.id.guide_view_bg);
        ImageView img_ly_book = findViewById(R.id.img_ly_book);
        // The background of img_ly_book must be an AnimationDrawable, or this cast throws and
        // initView stops.
        AnimationDrawable anim = (AnimationDrawable) img_ly_book.getBackground();
        anim.start();
        tv_lead = findViewById(R.id.tv_lead);
        tv_lead.setOnClickListener(this);
        titles[0] = findViewById(R.id.tv_title0);
        titles[0].setOnClickListener(this);
        titles[1] = findViewById(R.id.tv_title1);
        titles[1].setOnClickListener(this);
        titles[2] = findViewById(R.id.tv_title2);
        titles[2].setOnClickListener(this);
        titles[3] = findViewById(R.id.tv_title3);
        titles[3].setOnClickListener(this);
        rootView = findViewById(R.id.rootView);
        fl_titles[0] = findViewById(R.id.fl_title0);
        fl_titles[1] = findViewById(R.id.fl_title1);
        fl_titles[2] = findViewById(R.id.fl_title2);
        fl_titles[3] = findViewById(R.id.fl_title3);
        img_book = findViewById(R.id.img_book);
        container = findViewById(R.id.container);
        // The detail container stays hidden until message 4 shows it after a book's flight.
        container.setVisibility(View.GONE);
        tv_level = findViewById(R.id.tv_level);
        // Adds the detail fragment once here; later books only call setData and playAnimIn on the
        // same instance.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        newHBGDetailActivity = new NewHBGDetailActivity();
        fragmentTransaction.add(R.id.container, newHBGDetailActivity);
        fragmentTransaction.commit();
    }

    /**
     * Rest positions that playAnimTopIn and playAnimBottomIn return tv_lead and the pager to.
     */
    private void initTranslation() {
        vpInitPostion = view_pager.getTranslationY();
        spinnerInitPostion = tv_lead.getTranslationY();
    }

    /**
     * Parks the side panel 500 px to the left and the book list below the screen, so the inner
     * layer is hidden until platInsideAnimIn slides them to 0.
     */
    private void initSomeView() {
        img_ly_mx.setTranslationX(-500);
        mRecyclerView.setTranslationY(MyApplication.getApplication().getScreenH() + 500);
    }

    /**
     * Handles a combo tap; locked combos go through order and progress checks and the purchase
     * dialog, unlocked ones open the book list layer.
     */
    public void onActivityClick(HbgBag.TypeListBean.CombosBean bean) {
        this.onActivityClick = bean;
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
            loginDialog.showDialog();
            return;
        }

        // A locked combo with size 0 only shows a coming soon toast.
        if (bean.isIsLock()) {
            if (bean.getSize() > 0) {
                int position = view_pager.getCurrentItem();
                NewHbgListFragment gameFragment = gameFragments.get(position);
                HbgBag.TypeListBean.CombosBean leftBean = null;
                boolean isGo = false;
                this.onActivityClick = bean;
                boolean dialog = false;
                // Starting at index 1, if the combo right before the tapped one in the current
                // page's list is still locked, the user is told to unlock in order and nothing
                // else happens.
                for (int i = 0; i < gameFragment.combosBeanList.size(); i++) {
                    if (i > 0 && gameFragment.combosBeanList.get(i).equals(bean)) {
                        if (gameFragment.combosBeanList.get(i - 1).isIsLock()) {
                            dialog = true;
                            break;
                        }
                    }
                }
                if (dialog) {
                    CommonDialog commonDialog1 = new CommonDialog(this, "提示", "请按顺序解锁绘本包哦!");
                    commonDialog1.setLeftVis(View.GONE);
                    commonDialog1.showDialog();
                } else {
                    // Walks the combos up to the tapped one; the first unlocked but unfinished
                    // combo found sets isGo and stays in leftBean. If the walk reaches the tapped
                    // combo first, isGo stays false and the combo info dialog opens.
                    for (int i = 0; i < gameFragment.combosBeanList.size(); i++) {
                        leftBean = gameFragment.combosBeanList.get(i);
                        if (!gameFragment.combosBeanList.get(i).isIsLock() && !gameFragment.combosBeanList.get(i).isLearn()) {
                            isGo = true;
                            break;
                        }
                        if (gameFragment.combosBeanList.get(i).equals(bean)) {
                            break;
                        }
                    }

                    // isGo offers the unfinished combo leftBean or going on with the purchase of
                    // the tapped one.
                    if (isGo) {
                        showMyHbgBagDoilog(bean, leftBean);
                    } else {
                        getComboInfo(bean);
                    }
                }
            } else {
                ToastUtils.getIns().showMsg("即将更新,敬请期待!");
            }
        } else {
            // Only while the outer layer shows: the tab's text labels the list, the books load,
            // the outer views leave, and 300 ms later message 1 brings the list in. Flipping
            // IS_OUT_SIDE keeps a second tap from starting this twice.
            if (IS_OUT_SIDE) {
                tv_level.setText(titles[view_pager.getCurrentItem()].getText());
                getDataHbgList(bean);
                getRecyclerData();
                playOutsideAnimOut();
                handler.sendEmptyMessageDelayed(1, 300);
                IS_OUT_SIDE = false;
            }

        }

    }

    /**
     * For a locked book inside the open combo: reruns onActivityClick with that combo.
     */
    public void onActivityClickProxy() {
        onActivityClick(onActivityClick);
    }

    /**
     * Both outcomes work on what the dialog hands back: sure opens the given combo's book list as
     * an unlocked tap would, cancle fetches combo info for combosBean.
     */
    private void showMyHbgBagDoilog(HbgBag.TypeListBean.CombosBean combosBean, HbgBag.TypeListBean.CombosBean leftBean) {
        CommonHBGDialog commonHBGDialog1 = new CommonHBGDialog(this, "提示", "前面的绘本还没学完哦~", combosBean, leftBean);
        commonHBGDialog1.setleftButtonText("继续购买");
        commonHBGDialog1.setRightButtonText("去看看");
        commonHBGDialog1.setOnClick(new CommonHBGDialog.ButtonClick() {
            @Override
            public void sure(Object object, Object bean) {
                if (IS_OUT_SIDE) {
                    tv_level.setText(titles[view_pager.getCurrentItem()].getText());
                    getDataHbgList((HbgBag.TypeListBean.CombosBean) bean);
                    getRecyclerData();
                    playOutsideAnimOut();
                    handler.sendEmptyMessageDelayed(1, 300);
                    IS_OUT_SIDE = false;
                }
            }
        });
        commonHBGDialog1.setButtonCancle(new CommonHBGDialog.ButtonCancle() {
            @Override
            public void cancle() {
                getComboInfo(combosBean);
            }
        });
        commonHBGDialog1.showDialog();
    }

    /**
     * Built on the first combo info result and reused afterwards; setData refreshes it with each
     * new result.
     */
    HBGBagDialog hbgBagDialog;

    /**
     * Fetches detail for the combo and passes it to hbgBagDialog; a failed request shows nothing.
     */
    private void getComboInfo(HbgBag.TypeListBean.CombosBean bean) {
        ApiRepository.getInstance().getComboInfo(this, getLt(), bean.getId() + "", new RetrofitCallback<HbDetailBean>() {
            @Override
            public void onSuccess(ResultModel<HbDetailBean> result) {
                if (hbgBagDialog == null) {

                    hbgBagDialog = new HBGBagDialog(NewHBGListActivity.this, rootView);
                    hbgBagDialog.setButtonClick(NewHBGListActivity.this);
                }
                hbgBagDialog.setData(result.getData());
            }

            @Override
            public void onFailed(ErrorModel error) {

            }
        });
    }

    /**
     * List item the current book flew out of; it is hidden during the flight and shown again by
     * message 5 or playBackAnim.
     */
    View currentItemView;

    private void getDataHbgLevel() {
    }

    /**
     * Loading stays up on success while the guide is needed, since rellyGuideView1 hides it when
     * guide step one appears.
     */
    private void getData() {
        showLoading();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("moduleType", jumpWay);
        ApiRepository.getInstance().hbgList(getLt(), requestParams, new RetrofitCallback<List<HbgLevelBean>>() {
            @Override
            public void onSuccess(ResultModel<List<HbgLevelBean>> result) {
                if (!MyApplication.isNeedLead) {
                    hideLoading();
                }
                if (result.getData() != null && result.getData().size() > 0) {
                    years = result.getData();
                    initTitleType(years);
                } else {
                    ToastUtils.getIns().showMsg("数据为空!", 5);
                }

            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
            }
        });
    }

    /**
     * Fills at most four tabs; levels past the fourth get no tab or page, and unused tabs are
     * hidden. Each shown level gets a new fragment appended to gameFragments.
     */
    private void initTitleType(List<HbgLevelBean> data) {
        try {
            for (int i = 0; i < 4; i++) {
                if (i < data.size()) {
                    titles[i].setVisibility(View.VISIBLE);
                    fl_titles[i].setVisibility(View.VISIBLE);
                    titles[i].setText(data.get(i).getLevelName() + "");
                    NewHbgListFragment gameFragment = new NewHbgListFragment(i, data.get(i));
                    gameFragments.add(gameFragment);
                } else {
                    titles[i].setVisibility(View.GONE);
                    fl_titles[i].setVisibility(View.GONE);
                    titles[i].setText("");

                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // The adapter is built only on the first load; later loads only notify it.
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        } else {
            initViewPager();
        }
    }

    /**
     * Forces landscape, keeps the screen on and hides the status bar for the whole screen.
     */
    private void initWindow() {
        BarUtils.transparentStatusBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏状态栏，使全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Placeholder content shown before any combo is opened: a type 27 title row, one empty book
     * row and a type 3 footer row.
     */
    private void initRecycle() {
        list.clear();
        NewHbg2Bean newHbg2BeanTitle = new NewHbg2Bean();
        newHbg2BeanTitle.setType(27);

        list.add(newHbg2BeanTitle);
        handleNoData();
        NewHbg2Bean newHbg2BeanMore = new NewHbg2Bean();
        newHbg2BeanMore.setType(3);
        list.add(newHbg2BeanMore);
    }

    /**
     * Creates the adapter and layout manager on first use; later calls only update the page title
     * and redraw from list.
     */
    private void setDataToView(String bagName) {
        if (hbgAdapter == null) {
            hbgAdapter = new ReadAdapter(this, list, bagName);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(hbgAdapter);
        } else {
            hbgAdapter.setPageTitle(bagName);
            hbgAdapter.notifyDataSetChanged();
        }
    }


    private void initViewPager() {
        mPagerAdapter = new MyAdapter(getSupportFragmentManager());
        view_pager.setPageTransformer(true, new ScalePageTransformer());
        view_pager.setAdapter(mPagerAdapter);
        view_pager.setPageMargin(0);
        // The limit equals the number of pages, so every level fragment stays alive while swiping.
        view_pager.setOffscreenPageLimit(mPagerAdapter.getCount());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < titles.length; i++) {
                    if (position == i) {
                        titles[i].setTextColor(Color.WHITE);
                    } else {
                        titles[i].setTextColor(ColorParser.parseCssColor("#A36022"));
                    }
                }
                try {
                    gameFragments.get(position).mRecyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Tab clicks switch pages and set the colours themselves, as onPageSelected does for swipes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_back:
                clickBack();
                break;
            case R.id.tv_title0:
                onKsClick(0);
                titles[0].setTextColor(Color.WHITE);
                titles[1].setTextColor(Color.parseColor("#A36022"));
                titles[2].setTextColor(Color.parseColor("#A36022"));
                titles[3].setTextColor(Color.parseColor("#A36022"));
                break;
            case R.id.tv_title1:
                onKsClick(1);
                titles[1].setTextColor(Color.WHITE);
                titles[0].setTextColor(Color.parseColor("#A36022"));
                titles[2].setTextColor(Color.parseColor("#A36022"));
                titles[3].setTextColor(Color.parseColor("#A36022"));
                break;
            case R.id.tv_title2:
                onKsClick(2);
                titles[2].setTextColor(Color.WHITE);
                titles[1].setTextColor(Color.parseColor("#A36022"));
                titles[0].setTextColor(Color.parseColor("#A36022"));
                titles[3].setTextColor(Color.parseColor("#A36022"));
                break;
            case R.id.tv_title3:
                onKsClick(3);
                titles[3].setTextColor(Color.WHITE);
                titles[1].setTextColor(Color.parseColor("#A36022"));
                titles[2].setTextColor(Color.parseColor("#A36022"));
                titles[0].setTextColor(Color.parseColor("#A36022"));
                break;
            // Restarts the guide: it forces isNeedLead on, drops any step one overlay, goes to the
            // first page and its top, and 400 ms later message 12 shows step one again.
            case R.id.tv_lead:
                //引导
                MyApplication.isNeedLead = true;
                if (this.guideView1 != null) {
                    guideView1.onRelease();
                    guideView1 = null;
                }

                try {
                    view_pager.setCurrentItem(0);
                    gameFragments.get(0).mRecyclerView.scrollToPosition(0);
                    handler.sendEmptyMessageDelayed(12, 400);
                } catch (Exception e) {

                }


                break;

        }
    }


    /*activity动画*/
    private void clickBack() {

        // Back from the book list reloads every level fragment, slides the list out and, 300 ms
        // later, brings the levels back; back from the levels closes the screen.
        MyApplication.getApplication().initLead();
        if (!IS_OUT_SIDE) {
            try {
                for (int i = 0; i < gameFragments.size(); i++) {
                    gameFragments.get(i).getData();
                }
            } catch (Exception e) {

            }
            platInsideAnimOut();
            handler.sendEmptyMessageDelayed(2, 300);
            IS_OUT_SIDE = true;
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getRecyclerData() {


    }

    /**
     * Requires a logged in user, since the user id is read without a null check; onActivityClick's
     * login test guards the usual path.
     */
    private void getDataHbgList(HbgBag.TypeListBean.CombosBean posBean) {

        RequestParams requestParams = RequestParams.create();
        requestParams.put("comboId", posBean.getId());
        requestParams.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().listHbg(getLt(), requestParams, new RetrofitCallback<List<NewHbgDataBean>>() {
            @Override
            public void onSuccess(ResultModel<List<NewHbgDataBean>> result) {
                List<NewHbgDataBean> resultData = result.getData();
                setRecycle(resultData);
                setDataToView(posBean.getComboName());
            }

            // On failure the toast shows the error and the list is rebuilt empty under the combo's
            // name, so the old combo's books never stay on screen.
            @Override
            public void onFailed(ErrorModel error) {
                ToastUtils.getIns().showMsg(error.getErrorMsg());
                setRecycle(null);
                setDataToView(posBean.getComboName());
            }
        });
    }

    /**
     * Empty or null data gives only the empty book row, with no title or footer; otherwise title,
     * book rows and footer are rebuilt in that order.
     */
    private void setRecycle(List<NewHbgDataBean> resultData) {
        list.clear();
        if (resultData == null || resultData.size() == 0) {
            handleNoData();
        } else {
            NewHbg2Bean newHbg2BeanTitle = new NewHbg2Bean();
            newHbg2BeanTitle.setType(27);

            list.add(newHbg2BeanTitle);
            getCenterData(resultData);
            NewHbg2Bean newHbg2BeanMore = new NewHbg2Bean();
            newHbg2BeanMore.setType(3);
            list.add(newHbg2BeanMore);
        }
    }

    /**
     * Window location of the item a book flew from, written by playGoToHbgDetailAnim and read by
     * playBackAnim.
     */
    int[] itemPostion = new int[2];
    private float vpInitPostion = 0;
    private float spinnerInitPostion = 0;

    /**
     * true while the level pages show, false while a combo's book list shows; onActivityClick, the
     * purchase dialog and clickBack flip it.
     */
    boolean IS_OUT_SIDE = true;

    /**
     * Exposes layout width and height as properties so ObjectAnimator.ofInt can animate a view's
     * real size; each set changes the layout params and asks for a new layout.
     */
    private class ViewWrapper {
        private View rView;

        public ViewWrapper(View target) {
            rView = target;
        }

        public int getWidth() {
            return rView.getLayoutParams().width;
        }

        public void setWidth(int width) {
            rView.getLayoutParams().width = width;
            rView.requestLayout();
        }

        public int getHeight() {
            return rView.getLayoutParams().height;
        }

        public void setHeight(int height) {
            rView.getLayoutParams().height = height;
            rView.requestLayout();
        }
    }


    /**
     * All slide animations last 300 ms, the same delay the Handler waits before starting the
     * opposite set.
     */
    private void playAnimTopIn() {
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(ll_title, "translationY", -300, 0);
        anim0.setDuration(300);
        anim0.start();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(tv_lead, "translationY", -500, spinnerInitPostion);
        anim1.setDuration(300);
        anim1.start();
    }

    private void playAnimTopOut() {
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(ll_title, "translationY", 0, -300);
        anim0.setDuration(300);
        anim0.start();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(tv_lead, "translationY", spinnerInitPostion, -500);
        anim1.setDuration(300);
        anim1.start();
    }

    private void playAnimBottomIn() {
        // The overshoot makes the pager pass its rest position briefly before settling.
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(view_pager, "translationY", MyApplication.getApplication().getScreenH() + DpTools.dp2px(200), vpInitPostion);
        anim0.setInterpolator(new OvershootInterpolator());
        anim0.setDuration(300);
        anim0.start();
    }

    private void playAnimBottomOut() {
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(view_pager, "translationY", vpInitPostion, MyApplication.getApplication().getScreenH() + DpTools.dp2px(200));
        anim0.setDuration(300);
        anim0.start();

    }

    private void playAnimInsideBottomIn() {
        // Slides the list up from 200 dp below the screen's bottom edge to its laid out position.
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(mRecyclerView, "translationY", MyApplication.getApplication().getScreenH() + DpTools.dp2px(200), 0);
        anim0.setDuration(300);
        anim0.start();
    }

    private void playAnimInsideBottomOut() {
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(mRecyclerView, "translationY", 0, MyApplication.getApplication().getScreenH() + DpTools.dp2px(200));
        anim0.setDuration(300);
        anim0.start();

    }

    private void playAnimInsideLeftIn() {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(img_ly_mx, "translationX", -500, 0);
        anim1.setDuration(300);
        anim1.start();
    }

    private void playAnimInsideLeftOut() {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(img_ly_mx, "translationX", 0, -500);
        anim1.setDuration(300);
        anim1.start();
    }

    /*飞出动画*/
    private void playOutsideAnimOut() {
        // Outer layer out: the pager drops below the screen while tabs and guide button rise off
        // the top.
        playAnimBottomOut();
        playAnimTopOut();
    }

    private void playOutsideAnimIn() {
        playAnimBottomIn();
        playAnimTopIn();
    }

    private void platInsideAnimOut() {
        playAnimInsideBottomOut();
        playAnimInsideLeftOut();
    }

    private void platInsideAnimIn() {
        playAnimInsideLeftIn();
        playAnimInsideBottomIn();
    }
    /**
     * Delayed animation and guide steps are posted here by message number.
     */
    public MyHandler handler = new MyHandler(NewHBGListActivity.this);
    /**
     * Holds the activity weakly, so pending delayed messages do not keep a destroyed screen alive;
     * once it is collected, messages are ignored.
     */
    public static class MyHandler extends Handler {

        private final WeakReference<NewHBGListActivity> mActivity;
        //建立一个同mActivity对象的弱关联
        public MyHandler(NewHBGListActivity activity) {
            mActivity = new WeakReference<NewHBGListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewHBGListActivity activity = mActivity.get();//取出弱关联对象
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.platInsideAnimIn();
                        break;
                    case 2:
                        activity.playOutsideAnimIn();
                        break;
                    // Message 4 reveals the detail fragment right after the 400 ms flight ends.
                    case 4:
                        //进入绘本详情
                        activity.container.setVisibility(View.VISIBLE);
                        activity.newHBGDetailActivity.playAnimIn();
                        break;
                    // Message 5 ends the return flight: the list item shows again and the cover
                    // copy hides.
                    case 5:
                        //隐藏绘本，出现列表项
                        if (activity.currentItemView != null)
                            activity.currentItemView.setVisibility(View.VISIBLE);
                        if (activity.book != null)
                            activity.book.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        //开始返回动画
                        activity.playBackAnim();
                        break;
                    case 7:
                        //隐藏绘本
                        activity.book.setVisibility(View.INVISIBLE);
                        break;
                    case 8:
                        activity.goGuideView2();
                        break;
                    case 9:
                        activity.goGuideView3();
                        break;

                    case 10:
                        activity.goGuideView4();
                        break;
                    case 11:
                        activity.rellyGuideView1();
                        break;
                    case 12:
                        activity.rellyGuideView1();
                        break;
                    // Message 13 reloads each level fragment; an exception stops the loop
                    // silently.
                    case 13:
                        try {
                            for (int i = 0; i < activity.gameFragments.size(); i++) {
                                activity.gameFragments.get(i).getData();
                            }
                        } catch (Exception e) {

                        }
                }
            }
        }
    }

    /**
     * With one target value, ofInt reads the start size from the wrapper's getter, so the cover
     * grows from its current size to 175 by 221 dp in 400 ms.
     */
    private void playBookScalAnimToBig() {
        ViewWrapper wrapper = new ViewWrapper(book);
        ObjectAnimator anim0 = ObjectAnimator.ofInt(wrapper, "width", new int[]{DpTools.dp2px(175)});
        anim0.setDuration(400).start();
        ObjectAnimator anim1 = ObjectAnimator.ofInt(wrapper, "height", new int[]{DpTools.dp2px(221)});
        anim1.setDuration(400).start();
    }

    private void playBookScalAnimToSmall() {
        ViewWrapper wrapper = new ViewWrapper(book);
        ObjectAnimator anim0 = ObjectAnimator.ofInt(wrapper, "width", new int[]{DpTools.dp2px(65)});
        anim0.setDuration(400).start();
        ObjectAnimator anim1 = ObjectAnimator.ofInt(wrapper, "height", new int[]{DpTools.dp2px(81)});
        anim1.setDuration(400).start();
    }

    /*绘本飞进和飞出动画*/
    public void playGoToHbgDetailAnim(NewHbgDataBean bean) {
        // Gives the detail fragment its book before the flight, so its content is ready when
        // message 4 shows it.
        newHBGDetailActivity.setData(bean);
        if (book != null) {
            rootView.removeView(book);
            book = null;
        }

        book = new ImageView(this);
        book.setPadding(1, 1, 1, 1);
        book.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.getIns().loadImg(book, bean.getShowImg());
        // The cover copy starts at 65 by 81 dp, the same size playBookScalAnimToSmall returns it
        // to.
        RelativeLayout.LayoutParams flParms = new RelativeLayout.LayoutParams(DpTools.dp2px(65), DpTools.dp2px(81));
        rootView.addView(book, flParms);
        int[] startLoc = new int[2];
        currentItemView.getLocationInWindow(startLoc);
        // The start point is also saved in itemPostion so the return flight can aim at the same
        // item.
        currentItemView.getLocationInWindow(itemPostion);
        int[] endLoc = new int[2];
        img_book.getLocationInWindow(endLoc);
        Path path = new Path();
        path.moveTo(startLoc[0], startLoc[1]);
        // The control point sits halfway across at the start height, so the path leaves level and
        // bends down or up to img_book.
        path.quadTo((startLoc[0] + endLoc[0]) / 2, startLoc[1], endLoc[0], endLoc[1]);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path at constant speed over 400 ms; each frame moves the
        // cover to the point at that distance.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                float[] mCurrentPosition = new float[2];
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                book.setTranslationX(mCurrentPosition[0]);
                book.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        playBookScalAnimToBig();
        currentItemView.setVisibility(View.INVISIBLE);
        // The container opens just after the 400 ms flight, and at 900 ms message 7 hides the
        // cover once the detail view has taken over.
        handler.sendEmptyMessageDelayed(4, 410);
        handler.sendEmptyMessageDelayed(7, 900);

    }

    /**
     * Turns off the transition animation for each launch made through startActivity;
     * startActivityForResult calls do not pass through here.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void playBackAnim() {
        container.setVisibility(View.GONE);
        // Without a cover copy there is nothing to fly back, so only the list item is shown again.
        if (book == null) {
            currentItemView.setVisibility(View.VISIBLE);
            return;
        }
        int[] startLoc = new int[2];
        book.getLocationInWindow(startLoc);
        // mItemPostion is the same array as itemPostion, so the 30 and 80 px offsets are written
        // into itemPostion itself until the next flight refills it.
        int[] mItemPostion = itemPostion;
        mItemPostion[0] = mItemPostion[0] + 30;
        mItemPostion[1] = mItemPostion[1] + 80;
        Path path = new Path();
        path.moveTo(startLoc[0], startLoc[1]);
        // Mirror of the outward path: control point halfway across at the cover's height, ending
        // at the offset item position.
        path.quadTo((startLoc[0] + mItemPostion[0]) / 2, startLoc[1], mItemPostion[0], mItemPostion[1]);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                float[] mCurrentPosition = new float[2];
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                book.setTranslationX(mCurrentPosition[0]);
                book.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        playBookScalAnimToSmall();
        platInsideAnimIn();
        // Message 5 fires as the 400 ms return flight ends and swaps the cover copy for the real
        // list item.
        handler.sendEmptyMessageDelayed(5, 400);

    }

    @Override
    protected void onDestroy() {
        // Remove pending messages
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        handler.removeMessages(7);
        handler.removeMessages(8);
        handler.removeMessages(9);
        handler.removeMessages(10);
        handler.removeMessages(11);
        handler.removeMessages(12);
        handler.removeMessages(13);

        // Each open guide overlay is released so its view and sound end with the screen.
        if(this.guideView1 != null){
            this.guideView1.onRelease();
            this.guideView1 = null;
        }
        if(this.guideView2 != null){
            this.guideView2.onRelease();
            this.guideView2 = null;
        }
        if(this.guideView3 != null){
            this.guideView3.onRelease();
            this.guideView3 = null;
        }
        if(this.guideView4 != null){
            this.guideView4.onRelease();
            this.guideView4 = null;
        }

        super.onDestroy();
    }

    /*引导分支*/
    GuideView guideView1;
    GuideView guideView2;
    GuideView guideView3;
    GuideView guideView4;

    /**
     * Target view, offsets and combo for guide step one, kept by goGuideView1 until message 11
     * uses them.
     */
    private View leadView;
    private int offestx;
    private int offesty;
    private HbgBag.TypeListBean.CombosBean leadCombosBean;
    /**
     * Makes goGuideView1 schedule step one at most once per screen; later calls only refresh the
     * stored target.
     */
    boolean islead = false;
    /**
     * Stores the target even when islead is already set, then, on the first call only and with no
     * overlay showing, posts message 11 to show step one after 3 seconds.
     */
    public void goGuideView1(View v,int offestx,int offesty,HbgBag.TypeListBean.CombosBean leadCombosBean){
        this.leadView = v;
        this.offestx = offestx;
        this.offesty = offesty;
        this.leadCombosBean = leadCombosBean;
        if(islead){
            return;
        }
        islead = true;
        if(this.guideView1 == null){
            handler.sendEmptyMessageDelayed(11,3000);
        }
    }
    /**
     * Step one of the guide; it does nothing unless isNeedLead is on. Pressing next opens
     * leadCombosBean as a combo tap would, and 700 ms later message 8 starts step two.
     */
    public void rellyGuideView1(){
        if(!MyApplication.getApplication().isNeedLead){
            return;
        }

        MyApplication.getApplication().setLead();
        try {
            if (guideView1 != null) {
               return;
            }
            guideView1 = new GuideView(this, rootView, "哇哦~快看看有这么多绘本~\n我送你的在这里~\n我们快点开看看!");
            guideView1.setTargetView(leadView, offestx, offesty, 50, 0);
            guideView1.setMusic("3");
            guideView1.setOnClickLisenter(new GuideView.OnClickLisenter() {
                @Override
                public void onClick(boolean isNext) {
                    guideView1.onRelease();
                    guideView1 = null;
                    if (isNext) {
                        onActivityClick(leadCombosBean);
                        handler.sendEmptyMessageDelayed(8, 700);
                    }
                }
            });
        } catch (Exception e) {

        }
        // Hides the loading view getData left up for the guide; any exception above still reaches
        // this.
        hideLoading();
    }

    /**
     * Step two points at the first book of the opened combo, read from the adapter's holder; if
     * the holder or its list is not there yet the exception drops the step silently.
     */
    public void goGuideView2(){
        if(!MyApplication.getApplication().isNeedLead){
            return;
        }
        try {
            if (guideView1 != null) {
                guideView1.onRelease();
                guideView1 = null;
            }


            hbgAdapter.holerView.hbg2LevelAdapter.getList();
            guideView2 = new GuideView(this, rootView, "快点击第一本~\n咱们开始阅读吧!");
            guideView2.setTargetView(hbgAdapter.holerView.hbg2LevelAdapter.myhodler.getFl_traget(), -30, -30, 50, 0);

            guideView2.setMusic("4");
            guideView2.setOnClickLisenter(new GuideView.OnClickLisenter() {
                @Override
                public void onClick(boolean isNext) {
                    guideView2.onRelease();
                    guideView2 = null;
                    if (isNext) {
                        // Next opens the first book as a tap would, and 700 ms later message 9
                        // points at the detail fragment's start button.
                        onJumpToHBGActivity((NewHbgDataBean) hbgAdapter.holerView.hbg2LevelAdapter.getList().get(0),hbgAdapter.holerView.hbg2LevelAdapter.myhodler.getItemView());
                        handler.sendEmptyMessageDelayed(9, 700);
                    }
                }
            });
        } catch (Exception e) {

        }

    }


    public void goGuideView3(){
        if(!MyApplication.getApplication().isNeedLead){
            return;
        }
        if (guideView2 != null) {
            guideView2.onRelease();
            guideView2 = null;
        }

        // The detail fragment's isPlayedLeadMusic stays false while step three speaks, and becomes
        // true when the overlay is closed or its audio completes; completion also plays the book's
        // info audio.
        newHBGDetailActivity.isPlayedLeadMusic = false;
        guideView3 = new GuideView(this, rootView, true, "小朋友我们来先听后读哦\n点击开始学习就能体验了！");
        guideView3.setTargetViewArrowLeft(newHBGDetailActivity.tvStartLearn, 120, -50, -200, -300);

        guideView3.setMusic("5");
        guideView3.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean isNext) {
                guideView3.onRelease();
                guideView3 = null;
                if (isNext) {

                    newHBGDetailActivity.onViewClicked(newHBGDetailActivity.tvStartLearn);
                }
                newHBGDetailActivity.isPlayedLeadMusic = true;
            }
        });
        guideView3.setOnCompletionListener(new GuideView.OnCompletionListener() {
            @Override
            public void onCompletionListener() {
                newHBGDetailActivity.isPlayedLeadMusic = true;
                newHBGDetailActivity.playInfoMusic();

            }
        });
    }

    /**
     * Step four, posted one second after a 111 result, points at the same start button again; next
     * clicks it.
     */
    public void goGuideView4(){
        if(!MyApplication.getApplication().isNeedLead){
            return;
        }
        if (guideView3 != null) {
            guideView3.onRelease();
            guideView3 = null;
        }
        guideView4 = new GuideView(this, rootView, true, "点击开始学习\n让我们开始有趣的\n配音吧");
        guideView4.setTargetViewArrowLeft(newHBGDetailActivity.tvStartLearn, 120, -50, -100, -350);

        guideView4.setMusic("8");
        guideView4.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean isNext) {
                guideView4.onRelease();
                guideView4 = null;
                if (isNext) {

                    newHBGDetailActivity.onViewClicked(newHBGDetailActivity.tvStartLearn);
                }

            }
        });
    }

    private void checkSugesst() {
    }

    /**
     * Pages come straight from gameFragments, so the count changes whenever initTitleType adds
     * fragments and notifies.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return gameFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return gameFragments.get(position);
        }

        // A page the system restored is handed back here instead of getItem's; gameFragments then
        // holds the pages shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            gameFragments.set(position, (NewHbgListFragment) item);
            return item;
        }
    }
}
