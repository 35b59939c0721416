/*
 * Runs the app's main screen: four tab fragments are stacked in one container and a radio group
 * switches between them by hiding the previous tab and showing the chosen one. Startup runs a
 * chain of server calls and dialogs in order: onboarding screens or an update check, then a
 * one-time teacher dialog, an activity dialog, and finally a graduation popup. Each step starts
 * the next from its success, failure or dismiss callback. Choosing the class tab runs a second
 * chain of this kind (mute warning, first-use guide, push dialog, course guide, popup). One-time
 * guides remember they were shown through SPUtils flags, and EventBus events update push
 * registration and the visibility of the rg_ix tab.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseFragment;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.ActivityBean;
import com.al.education.bean.AdBean;
import com.al.education.bean.CheckBean;
import com.al.education.bean.IsPushBean;
import com.al.education.bean.JyReportBean;
import com.al.education.bean.LoginBean;
import com.al.education.bean.MessageIBestEvent;
import com.al.education.bean.MessageJpushEvent;
import com.al.education.bean.PopupBean;
import com.al.education.bean.TeacherBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.fragment.CenterFragment;
import com.al.education.ui.fragment.HomeFragment;
import com.al.education.ui.fragment.IBSFragment;
import com.al.education.ui.fragment.MyFragment;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.SPUtils;
import com.al.education.widget.ActivityDialog;
import com.al.education.widget.AttachButton;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.IsPushDialog;
import com.al.education.widget.IsPushDialog2;
import com.al.education.widget.LockDialog;
import com.al.education.widget.PublicAccountDialog;
import com.al.education.widget.TeacherDialog;
import com.al.education.widget.UpdateDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own dialogs, clicks and tab changes, so each dialog's dismiss or
 * button callback lands in a method of this class and starts the next step of a chain.
 */
public class HomeActivity extends BaseMvpActivity implements LockDialog.IsRightClick, View.OnClickListener, UpdateDialog.UpdateDismissLisenter, CommonDialog.ButtonClick, TeacherDialog.TeacherDialogDismissLisenter, RadioGroup.OnCheckedChangeListener, IsPushDialog.PusDialogClick {

    /**
     * Holds the tabs by fixed index: 0 HomeFragment, 1 CenterFragment, 2 IBSFragment, 3
     * MyFragment. switchFragment, falseClick, checkUser, onNewIntent and the img_temp click all
     * rely on this order. The list stays empty until initFragment runs.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();


    private UpdateDialog updateDialog;
    private LockDialog lockDialog;

    private TeacherDialog teacherDialog;
    private CommonDialog commonDialog;
    /**
     * Set by getPopup1 when the graduation call returns data, and read when tv_gosee_endyear is
     * tapped; while it is null, that tap only closes the panel.
     */
    JyReportBean popupYearBean;

    private FrameLayout fl_endyear;
    private AttachButton mAttachButton;

    private ImageView img_temp;
    private LinearLayout ll_temp, ll_temp2;


    public TextView tv_imun_read;
    private FrameLayout firstBg;
    LinearLayout ll_teach1, ll_teach2, ll_teach3, ll_teach4;
    View v_bg1, v_bg2, v_bg3, v_bg4;
    TextView tv_tip;
    private RelativeLayout ll_temp3;
    private LinearLayout ll_lead;
    private PublicAccountDialog publicAccountDialog;
    IsPushDialog isPushDialog;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onFailed(String code) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers get events
        // only while the activity exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void sure() {


    }

    RadioGroup radioGroup;
    private RadioButton rg_home, rg_class, rg_ix, rg_my;

    @Override
    public void initView() {
        firstBg = findViewById(R.id.firstBg);
        radioGroup = findViewById(R.id.mRadioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rg_home = findViewById(R.id.rg_home);
        rg_class = findViewById(R.id.rg_class);
        rg_my = findViewById(R.id.rg_my);
        ll_temp2 = findViewById(R.id.ll_temp2);
        ll_lead = findViewById(R.id.ll_lead);
        rg_ix = findViewById(R.id.rg_ix);
        tv_imun_read = findViewById(R.id.tv_imun_read);
        ll_temp3 = findViewById(R.id.ll_temp3);
        // Returning true consumes every touch, so while the course guide overlay is visible, the
        // views under it get no input; only img_temp inside it is meant to respond.
        ll_temp3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        fl_endyear = findViewById(R.id.fl_endyear);
        fl_endyear.setOnClickListener(this);
        firstBg.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_gosee_endyear).setOnClickListener(this);
        mAttachButton = findViewById(R.id.mAttachButton);
        mAttachButton.setOnClickListener(this);
        img_temp = findViewById(R.id.img_temp);
        img_temp.setOnClickListener(this);
        // The lock dialog reports back through isRightClick and falseClick, which open the My tab
        // or restore the previous tab selection.
        lockDialog = new LockDialog(this);
        lockDialog.setOnClick(this);

        findViewById(R.id.mButton).setOnClickListener(this);
        findViewById(R.id.tv_next_one2).setOnClickListener(this);

        BarUtils.setStatusBarLightMode(this, true);
        downloadAdimage();
        getUserInfo();

    }

    /**
     * Shows the four-step novice overlay and binds its views. It is reached only the first time
     * the My tab opens, guarded by the IS_FIRST_INIT flag, and calls nextStep once to show step 1.
     */
    private void initNovice() {
        ll_temp = findViewById(R.id.ll_temp);
        ll_temp.setVisibility(View.VISIBLE);
        ll_temp.setOnClickListener(this);
        v_bg1 = findViewById(R.id.v_bg1);
        v_bg2 = findViewById(R.id.v_bg2);
        v_bg3 = findViewById(R.id.v_bg3);
        v_bg4 = findViewById(R.id.v_bg4);
        ll_teach1 = findViewById(R.id.ll_teach1);
        ll_teach2 = findViewById(R.id.ll_teach2);
        ll_teach3 = findViewById(R.id.ll_teach3);
        ll_teach4 = findViewById(R.id.ll_teach4);
        tv_tip = findViewById(R.id.tv_tip);
        findViewById(R.id.tv_next_one).setOnClickListener(this);
        nextStep();


    }

    /**
     * Counts the novice steps from 1. Each nextStep call shows the current step and then
     * increments, so after step 4 the next call reaches 5.
     */
    private int initStep = 1;

    /**
     * Each call shows only the highlight and teaching view for the current step and sets the
     * matching tip text. For example, with initStep 2, v_bg2 and ll_teach2 become visible, the
     * other three of each become INVISIBLE (keeping their layout space), and initStep becomes 3.
     */
    public void nextStep() {
        // At step 5 and after, the whole overlay is hidden. Calls past 5 match no case and only
        // hide ll_temp again.
        if (initStep > 4) {
            ll_temp.setVisibility(View.GONE);
        }
        switch (initStep) {
            case 1:
                v_bg1.setVisibility(View.VISIBLE);
                v_bg2.setVisibility(View.INVISIBLE);
                v_bg3.setVisibility(View.INVISIBLE);
                v_bg4.setVisibility(View.INVISIBLE);
                ll_teach1.setVisibility(View.VISIBLE);
                ll_teach2.setVisibility(View.INVISIBLE);
                ll_teach3.setVisibility(View.INVISIBLE);
                ll_teach4.setVisibility(View.INVISIBLE);
                tv_tip.setText("新增了[学习时长]~\n点击“下一步”去看看吧!");
                break;
            case 2:
                v_bg1.setVisibility(View.INVISIBLE);
                v_bg2.setVisibility(View.VISIBLE);
                v_bg3.setVisibility(View.INVISIBLE);
                v_bg4.setVisibility(View.INVISIBLE);
                ll_teach1.setVisibility(View.INVISIBLE);
                ll_teach2.setVisibility(View.VISIBLE);
                ll_teach3.setVisibility(View.INVISIBLE);
                ll_teach4.setVisibility(View.INVISIBLE);
                tv_tip.setText("[课程管理]搬到这里来啦~\n点击“下一步”去看看吧!");
                break;
            case 3:
                v_bg1.setVisibility(View.INVISIBLE);
                v_bg2.setVisibility(View.INVISIBLE);
                v_bg3.setVisibility(View.VISIBLE);
                v_bg4.setVisibility(View.INVISIBLE);
                ll_teach1.setVisibility(View.INVISIBLE);
                ll_teach2.setVisibility(View.INVISIBLE);
                ll_teach3.setVisibility(View.VISIBLE);
                ll_teach4.setVisibility(View.INVISIBLE);
                tv_tip.setText("[学习阶段]搬到这里来啦~\n点击“下一步”去看看吧!");
                break;
            case 4:
                v_bg1.setVisibility(View.INVISIBLE);
                v_bg2.setVisibility(View.INVISIBLE);
                v_bg3.setVisibility(View.INVISIBLE);
                v_bg4.setVisibility(View.VISIBLE);
                ll_teach1.setVisibility(View.INVISIBLE);
                ll_teach2.setVisibility(View.INVISIBLE);
                ll_teach3.setVisibility(View.INVISIBLE);
                ll_teach4.setVisibility(View.VISIBLE);
                tv_tip.setText("[我的班级]搬到这里来啦~\n点击“下一步”去看看吧!");
                break;
            // Runs right after ll_temp was hidden above; the overlay is swapped for the ll_temp2
            // panel, whose tv_next_one2 button leads on.
            case 5:
                ll_temp2.setVisibility(View.VISIBLE);
                break;

        }
        initStep++;

    }

    @Override
    public void initData() {
        // initFragment must run first so fragmentList is filled before tab changes or onResume use
        // it. The two dialogs are built before isFirstOpenApp, because the startup chain it starts
        // may show teacherDialog.
        initFragment();

        teacherDialog = new TeacherDialog(this);
        teacherDialog.setDismissLienter(this);
        commonDialog = new CommonDialog(this, "设备静音", "您的设备静音了，请关闭静音 保障学习体验!");
        commonDialog.setOnClick(this);
        isFirstOpenApp();
    }

    /**
     * Asks the server for the newest version with the current version "1.6.4". A newer version
     * opens UpdateDialog, whose dismiss reaches updateDismiss; in every other case, including
     * failure, the chain goes straight to showTeacherDilog.
     */
    private void checkApp() {

        ApiRepository.getInstance().check(getLt(), "1.6.4", 1, new RetrofitCallback<CheckBean>() {
            @Override
            public void onSuccess(ResultModel<CheckBean> model) {
                try {
                    // Versions are compared part by part as integers. For example, a server
                    // version "1.6.5" or "2.0" is larger than "1.6.4", so the update dialog opens.
                    if (SettingActivity.compareVersion(model.getData().getVersion(), "1.6.4") > 0) {
                        // isForce 1 passes true as the second UpdateDialog argument; any other
                        // value passes false. Apart from that flag, both branches build the dialog
                        // the same way.
                        if (model.getData().getIsForce() == 1) {
                            updateDialog = new UpdateDialog(HomeActivity.this, true, model.getData().getDownURL(), model.getData().getDescribe(), HomeActivity.this, model.getData().getVersion());
                        } else {
                            updateDialog = new UpdateDialog(HomeActivity.this, false, model.getData().getDownURL(), model.getData().getDescribe(), HomeActivity.this, model.getData().getVersion());

                        }

                        updateDialog.showDialog();

                    } else {
                        showTeacherDilog();

                    }

                } catch (Exception e) {
                    // Null data or a missing version lands here; the chain moves on as if no
                    // update exists.
                    e.printStackTrace();
                    showTeacherDilog();
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                showTeacherDilog();


            }
        });
    }


    /**
     * Shows the teacher dialog at most once. TEACHER_DIALOG holds -99 until the first show writes
     * 0. The dialog also needs a cached WXINDEX_BEAN whose wechatAddr is not empty. In every other
     * case the chain moves on to showActivity; after a show, teacherDialogDismissLisenter
     * continues it.
     */
    private void showTeacherDilog() {
        String str = (String) SPUtils.getParam(this, "WXINDEX_BEAN", "");
        Gson gson = new Gson();
        TeacherBean teacherBean = gson.fromJson(str, TeacherBean.class);

        // The cached JSON is parsed on each call. A missing bean or an empty address counts the
        // same as "already shown".
        if ((Integer) SPUtils.getParam(this, "TEACHER_DIALOG", -99) == -99 && teacherBean != null && !TextUtils.isEmpty(teacherBean.getWechatAddr())) {
            if (MyApplication.getApplication().getLoginBean() != null) {
                teacherDialog.showDialog();
                SPUtils.setParam(this, "TEACHER_DIALOG", 0);
            } else {
                showActivity();
            }
        } else {
            showActivity();
        }

    }

    /**
     * Needs a logged-in user with a user object; without one, the startup chain ends here. Data
     * from the server opens ActivityDialog. No data or a failed request skips to the graduation
     * step.
     */
    private void showActivity() {
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            ApiRepository.getInstance().getCountActivity(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<ActivityBean>() {
                @Override
                public void onSuccess(ResultModel<ActivityBean> model) {
                    if (model.getData() != null) {
                        showActivityDialog(model.getData());
                    } else {
                        showEndingYear();
                    }
                }

                @Override
                public void onFailed(ErrorModel model) {
                    showEndingYear();
                }
            });
        }
    }

    /**
     * The last step of the startup chain, which only forwards to getPopup1.
     */
    private void showEndingYear() {
        getPopup1();
    }

    /**
     * The dialog's dismiss callback continues the chain, so the graduation step runs only after
     * this dialog closes.
     */
    private void showActivityDialog(ActivityBean bean) {
        ActivityDialog activityDialog = new ActivityDialog(this, bean);
        activityDialog.setActivityDialog(new ActivityDialog.ActivityDialogDiss() {
            @Override
            public void onActiviyDismiss() {
                showEndingYear();
            }
        });
        activityDialog.showDialog();
    }

    /**
     * Routes a logged-in user with incomplete data to the first missing onboarding screen, checked
     * in order: no user or an empty mobile opens step 0, sex <= 0 opens step 1, isKnow26Char <= 0
     * opens step 3. For example, a user with a mobile, sex 1 and isKnow26Char 0 goes to step 3.
     * Only a complete user, or no login at all, starts the update check. onNewIntent with tag_code
     * 2 can start that check later.
     */
    private void isFirstOpenApp() {
        if (MyApplication.getApplication().getLoginBean() != null) {
            if (MyApplication.getApplication().getLoginBean().getUser() == null) {
                startActivity(new Intent(HomeActivity.this, LearnAboutchildSetp0Activity.class));
            } else {
                if (TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getMobile())) {
                    startActivity(new Intent(HomeActivity.this, LearnAboutchildSetp0Activity.class));
                } else if (MyApplication.getApplication().getLoginBean().getUser().getSex() <= 0) {
                    startActivity(new Intent(HomeActivity.this, LearnAboutchildSetp1Activity.class));
                } else if (MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char() <= 0) {
                    startActivity(new Intent(HomeActivity.this, LearnAboutchildSetp3Activity.class));
                } else {
                    checkApp();
                }
            }
        } else {

            checkApp();
        }
    }


    /**
     * Runs on every return to this screen, so upload restarts and the rg_ix tab visibility follows
     * the current user state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getApplication().startUpload();
        checkUser();
    }

    /**
     * Shows the rg_ix tab only when the logged-in user has isIBest set; it is hidden when logged
     * out.
     */
    private void checkUser() {
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            if (MyApplication.getApplication().getLoginBean().getUser().isIBest()) {
                rg_ix.setVisibility(View.VISIBLE);
                // The size check keeps this from failing while fragmentList is still empty, and
                // the instanceof check keeps the cast valid.
                if (fragmentList.size() > 2 && fragmentList.get(2) instanceof IBSFragment) {
                    ((IBSFragment) fragmentList.get(2)).initData();
                }
            } else {
                rg_ix.setVisibility(View.GONE);
            }
        } else {
            rg_ix.setVisibility(View.GONE);
        }
    }

    /**
     * Bounds are set to the drawable's minimum width and height from the origin; for example, a
     * drawable with minimum size 48 by 48 gets the bounds 0, 0, 48, 48.
     */
    public Drawable getMyDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
        return drawable;
    }


    /**
     * Index in fragmentList of the visible tab. It starts at 0 because initFragment leaves
     * HomeFragment shown.
     */
    private int lastPostion = 0;


    /**
     * Hides the fragment at lastPostion and shows the one at position in a single transaction.
     * Callers must update lastPostion after the call, or the next switch would hide the wrong
     * fragment.
     */
    private void switchFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragmentList.get(lastPostion));
        ft.show(fragmentList.get(position)).commit();

    }


    /**
     * Time in milliseconds of the last back key press, used by onKeyDown to spot a double press.
     */
    private long clickBackTime = 0;


    /**
     * tag_code picks an action: 1 selects the class tab, 2 runs the update check and asks JPush
     * for the registration id, 3 selects the home tab, and a missing extra reads as 0 and does
     * nothing. Setting a radio button checked runs onCheckedChanged, which does the real tab
     * switch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("tag_code", 0) == 1) {
            rg_class.setChecked(true);
        } else if (intent.getIntExtra("tag_code", 0) == 2) {
            checkApp();
            JPushInterface.getRegistrationID(getApplicationContext());
        } else if (intent.getIntExtra("tag_code", 0) == 3) {
            rg_home.setChecked(true);
        }

        // After a purchase, the class tab opens on page 1 of CenterFragment's pager. An empty
        // fragmentList throws IndexOutOfBoundsException, which is caught so only the tab switch
        // happens.
        if (intent.getBooleanExtra("BUY_HBG_SUCESS", false)) {
            rg_class.setChecked(true);
            try {
                if (fragmentList.get(1) != null && fragmentList.get(1) instanceof CenterFragment) {
                    ((CenterFragment) fragmentList.get(1)).viewPager.setCurrentItem(1);
                }
            } catch (IndexOutOfBoundsException e) {

            }

        }
    }

    /**
     * Callers must ensure a logged-in user, since the user id is read without a null check;
     * getUserInfo and onMessageEvent do this. The server result is ignored.
     */
    private void registerJpush(String registrationId) {
        RequestParams requestParams = RequestParams.create();
        requestParams.put("platformType", "0");
        // String concatenation turns a null id into the text "null" instead of throwing.
        requestParams.put("registrationId", registrationId + "");
        requestParams.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().jpush(getLt(), requestParams, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {

            }

            @Override
            public void onFailed(ErrorModel model) {
            }
        });
    }

    /**
     * Adds the four tabs in reverse order, 3 down to 0, then hides 3, 2 and 1, so HomeFragment at
     * index 0 is added last and is the only one left visible, matching lastPostion 0.
     */
    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new CenterFragment());
        fragmentList.add(new IBSFragment());
        fragmentList.add(new MyFragment());
        ft.add(R.id.container, fragmentList.get(3));
        ft.add(R.id.container, fragmentList.get(2));
        ft.add(R.id.container, fragmentList.get(1));
        ft.add(R.id.container, fragmentList.get(0));
        ft.hide(fragmentList.get(3));
        ft.hide(fragmentList.get(2));
        ft.hide(fragmentList.get(1));
        ft.commit();

    }

    /**
     * A right answer in the lock dialog opens the My tab. On the first visit (IS_FIRST_INIT still
     * false) it also starts the novice overlay and sets the flag, so the overlay appears once per
     * install.
     */
    @Override
    public void isRightClick() {
        lockDialog.dissmissDialog();
        switchFragment(3);
        lastPostion = 3;
        if (!(Boolean) SPUtils.getParam(this, "IS_FIRST_INIT", false)) {
            initNovice();
            SPUtils.setParam(this, "IS_FIRST_INIT", true);
        }

    }

    /**
     * Restores the check mark to the tab that was showing before, so the radio group matches the
     * visible fragment again. For 3 nothing changes, because the My tab is already selected.
     */
    @Override
    public void falseClick() {
        lockDialog.dissmissDialog();
        switch (lastPostion) {
            case 0:
                rg_home.setChecked(true);
                break;
            case 1:
                rg_class.setChecked(true);
                break;
            case 2:
                rg_ix.setChecked(true);
                break;
            case 3:
                break;
        }

    }

    /**
     * Every click first restarts upload, as tab changes and onResume also do.
     */
    @Override
    public void onClick(View v) {
        MyApplication.getApplication().startUpload();
        switch (v.getId()) {
            case R.id.tv_next_one2:
                // A logged-in user goes to the exchange screen with startNum 0, and the novice end
                // panel closes; otherwise the start screen opens and the panel stays.
                if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
                    Intent intent = new Intent(HomeActivity.this, MyExchangeSjActivity.class);
                    intent.putExtra("startNum", 0);
                    startActivity(intent);
                    ll_temp2.setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(HomeActivity.this, StartActivity.class));
                }

                break;
            case R.id.mButton:
                // Closes the class-tab first-use guide and sets IS_FIRST_OPEN, so the guide shows
                // once. Dismissing the public-account dialog then continues the class-tab chain
                // with getIsPush.
                firstBg.setVisibility(View.GONE);
                SPUtils.setParam(this, "IS_FIRST_OPEN", new Boolean(true));

                publicAccountDialog = new PublicAccountDialog(this);
                publicAccountDialog.setOnClick(new PublicAccountDialog.OnClick() {
                    @Override
                    public void buttonClick() {
                        publicAccountDialog.dissmissDialog();
                        startActivity(new Intent(HomeActivity.this, WXGZHActivity.class));
                    }

                    @Override
                    public void onDismiss() {
                        getIsPush();

                    }
                });

                publicAccountDialog.showDialog();
                break;
            case R.id.img_temp:
                // Closes the course guide and opens the course that showView recorded in
                // CenterFragment. -99 means none was recorded. A failed cast or lookup is
                // swallowed so that getPopup still runs.
                ll_temp3.setVisibility(View.GONE);
                try {
                    CenterFragment centerFragment = (CenterFragment) fragmentList.get(1);
                    if (coursePostion != -99) {
                        centerFragment.ff.onClick(coursePostion);
                    }
                } catch (Exception e) {

                }
                getPopup();

                break;
            case R.id.tv_next_one:
                nextStep();
                break;
            case R.id.mAttachButton:
                // The attach button and the fl_endyear panel swap places: the button expands the
                // panel, and img_close collapses it back to the button.
                fl_endyear.setVisibility(View.VISIBLE);
                mAttachButton.setVisibility(View.GONE);
                break;
            case R.id.img_close:
                fl_endyear.setVisibility(View.GONE);
                mAttachButton.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_gosee_endyear:
                // Opens the graduation page in the share web view with share type 5 and
                // SHARE_TYPE_IC 3. The attach button comes back either way, so the panel can be
                // reopened.
                fl_endyear.setVisibility(View.GONE);
                if (popupYearBean != null) {
                    Intent intent = new Intent(HomeActivity.this, CommonNewShareWebViewActivity.class);
                    intent.putExtra(CommonNewShareWebViewActivity.SHARE_TYPE, 5);
                    intent.putExtra("SHARE_TYPE_IC", 3);
                    intent.putExtra(CommonNewShareWebViewActivity.WEB_KEY, popupYearBean.getAppPopup().getPopupJumpUrl());
                    startActivity(intent);
                }
                mAttachButton.setVisibility(View.VISIBLE);
                break;


        }
    }


    /**
     * The back key exits only on a second press within 1000 ms. For example, with presses at 5000
     * and 5600 ms the first gap is over 1000 and shows a toast, and the second gap of 600 exits.
     * The time is saved after every press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long clickTime = System.currentTimeMillis();
                if ((clickTime - clickBackTime) > 1000) {
                    ToastUtils.getIns().showMsg("双击退出APP");
                } else {
                    MyApplication.getApplication().exitApp();
                }
                clickBackTime = clickTime;
                // super is not called for the back key, so the activity's default back handling in
                // onKeyDown does not run here.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the update dialog closes and continues the startup chain with the teacher step.
     */
    @Override
    public void updateDismiss() {
        showTeacherDilog();
    }

    /**
     * Called when the teacher dialog closes and continues the startup chain with the activity
     * step.
     */
    @Override
    public void teacherDialogDismissLisenter() {
        showActivity();
    }


    /**
     * Tabs switch only when the index differs from lastPostion, so re-selection does no
     * transaction. The class tab also starts its own chain of prompts each time it is chosen.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MyApplication.getApplication().startUpload();
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rg_home:
                if (lastPostion != 0) {
                    switchFragment(0);
                    lastPostion = 0;
                }
                break;
            case R.id.rg_class:
                // A music stream volume of 0 shows the mute warning. This check is separate from
                // the guide and push chain below, which runs either way.
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (v == 0) {
                    commonDialog.showDialog();
                }
                // The first-use guide shows only to a logged-in user before IS_FIRST_OPEN is set;
                // the mButton click continues from there. Otherwise the push check runs at once.
                if (!(Boolean) SPUtils.getParam(this, "IS_FIRST_OPEN", new Boolean(false))
                        && MyApplication.getApplication().getLoginBean() != null) {
                    firstBg.setVisibility(View.VISIBLE);
                } else {
                    getIsPush();
                }


                if (lastPostion != 1) {
                    switchFragment(1);
                    lastPostion = 1;
                }

                break;
            case R.id.rg_ix:
                if (lastPostion != 2) {
                    switchFragment(2);

                    lastPostion = 2;
                }
                break;
            case R.id.rg_my:
                // The My tab needs a logged-in user. Its onResume is called directly before it is
                // shown, because a hidden fragment gets no lifecycle resume on show.
                if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {

                    if (lastPostion != 3) {
                        fragmentList.get(3).onResume();
                        switchFragment(3);
                        lastPostion = 3;

                        if (!(Boolean) SPUtils.getParam(this, "IS_FIRST_INIT", false)) {
                            initNovice();
                            SPUtils.setParam(this, "IS_FIRST_INIT", true);
                        }
                    }
                } else {
                    // Without a login, the radio check goes back to the previous tab and the start
                    // screen opens, so the My fragment is never shown.
                    falseClick();
                    startActivity(new Intent(HomeActivity.this, StartActivity.class));
                }

                break;
        }
    }

    /**
     * The last step of the class-tab chain. A logged-in user gets IsPushDialog2 whenever the
     * server returns any popup data; the data itself is not passed to the dialog.
     */
    private void getPopup() {
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            ApiRepository.getInstance().getPopup(this, getLt(), "0", new RetrofitCallback<PopupBean>() {
                @Override
                public void onSuccess(ResultModel<PopupBean> model) {
                    if (model.getData() != null) {
                        isPushDialog2 = new IsPushDialog2(HomeActivity.this);
                        isPushDialog2.showDialog();
                    }
                }

                @Override
                public void onFailed(ErrorModel model) {

                }
            });
        }

    }

    /**
     * Shows the graduation panel expanded once per user, tracked by a key of the user id plus
     * "_JY"; for user id 42 the key is "42_JY". Later launches show only the attach button, and no
     * data shows nothing.
     */
    private void getPopup1() {
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            ApiRepository.getInstance().graduation(getLt(), new RetrofitCallback<JyReportBean>() {
                @Override
                public void onSuccess(ResultModel<JyReportBean> model) {
                    if (model.getData() != null) {
                        popupYearBean = model.getData();

                        if (!(Boolean) SPUtils.getParam(HomeActivity.this, MyApplication.getApplication().getLoginBean().getUser().getId() + "_JY", new Boolean(false))) {
                            fl_endyear.setVisibility(View.VISIBLE);
                            SPUtils.setParam(HomeActivity.this, MyApplication.getApplication().getLoginBean().getUser().getId() + "_JY", new Boolean(true));
                        } else {
                            mAttachButton.setVisibility(View.VISIBLE);
                        }


                    }

                }

                @Override
                public void onFailed(ErrorModel model) {
                }
            });
        }

    }

    IsPushDialog2 isPushDialog2;
    /**
     * Position recorded by showView for the course guide; -99 means no course was recorded.
     */
    int coursePostion = -99;

    /**
     * Shows IsPushDialog when the server says to push, using the server's jump way. No data, a
     * false flag or a failed request go straight to showCouseLeader. After the dialog, onDismiss
     * continues the chain.
     */
    private void getIsPush() {
        ApiRepository.getInstance().isPush(this, getLt(), new RetrofitCallback<IsPushBean>() {
            @Override
            public void onSuccess(ResultModel<IsPushBean> model) {
                if (model.getData() != null) {
                    if (model.getData().isPush()) {
                        isPushDialog = new IsPushDialog(HomeActivity.this, model.getData().getJumpWay());
                        isPushDialog.setPusDialogClick(HomeActivity.this);
                        isPushDialog.showDialog();
                    } else {
                        showCouseLeader();
                    }
                } else {
                    showCouseLeader();
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                showCouseLeader();
            }
        });
    }

    /**
     * Shows the course guide overlay once for a logged-in user and sets IS_FIRST_OPEN_COUSE; the
     * img_temp click then leads to getPopup. Later visits, and logged-out users, go straight to
     * getPopup.
     */
    private void showCouseLeader() {
        if (!(Boolean) SPUtils.getParam(HomeActivity.this, "IS_FIRST_OPEN_COUSE", new Boolean(false)) && MyApplication.getApplication().getLoginBean() != null) {
            ll_temp3.setVisibility(View.VISIBLE);
            SPUtils.setParam(HomeActivity.this, "IS_FIRST_OPEN_COUSE", new Boolean(true));
        } else {
            getPopup();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Registers a newly reported JPush id with the server, but only for a logged-in user, as
     * registerJpush requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageJpushEvent messageEvent) {
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            registerJpush(messageEvent.getRegistrationId());
        }

    }

    /**
     * Handles server messages given as JSON text. Only type -2 is acted on: isIBest equal to 1
     * sets the user's flag, and any other value or a missing field (read as -999) clears it.
     * checkUser then updates the rg_ix tab. Malformed JSON is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageIBestEvent messageEvent) {
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            try {
                JSONObject jsObject = new JSONObject(messageEvent.getJson());
                int type = jsObject.optInt("type", -999);

                switch (type) {
                    case -2://是否绑定i博士或绑定失败
                        int isIBest = jsObject.optInt("isIBest", -999);
                        MyApplication.getApplication().getLoginBean().getUser().setIBest(isIBest == 1);
                        checkUser();
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * isPushDialog is given this activity as its click listener in getIsPush; this dismiss
     * callback moves the class-tab chain on to the course guide.
     */
    @Override
    public void onDismiss() {
        Log.e("======>", "======>4");
        showCouseLeader();
    }

    /**
     * Places img_temp exactly over view v, with the same layout width and height and the same
     * window y position, and loads the course image into it with 15 dp rounded corners. The
     * ll_lead hint is moved 198 dp above that position. coursePostion is kept for the img_temp
     * click.
     */
    public void showView(View v, String imgUrl, int coursePostion) {
        this.coursePostion = coursePostion;
        ViewGroup.LayoutParams vaLay = v.getLayoutParams();
        img_temp.getLayoutParams().width = vaLay.width;
        img_temp.getLayoutParams().height = vaLay.height;
        int[] locat = new int[2];
        v.getLocationInWindow(locat);
        img_temp.setTranslationY(locat[1]);
        GlideUtils.getIns().loadImg(img_temp, imgUrl, DpTools.dp2px(15));
        ll_lead.setTranslationY(locat[1] - DpTools.dp2px(198));
        ll_lead.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the ad list as JSON under ADLIST for other screens to read. Failure or null data
     * leaves any earlier cache in place.
     */
    private void downloadAdimage() {
        ApiRepository.getInstance().adlist(HomeActivity.this, getLt(), "0", new RetrofitCallback<List<AdBean>>() {
            @Override
            public void onSuccess(ResultModel<List<AdBean>> model) {
                if (model.getData() != null) {
                    Gson gson = new Gson();
                    gson.toJson(model.getData());
                    SPUtils.setParam(HomeActivity.this, "ADLIST", gson.toJson(model.getData()));
                }
            }

            @Override
            public void onFailed(ErrorModel model) {

            }
        });
    }

    /**
     * Replaces the user in the shared login bean with the server copy and stores the whole bean
     * under UserInfo, then registers the JPush registration id with the server.
     */
    private void getUserInfo() {
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            ApiRepository.getInstance().getInfo(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<LoginBean.UserBean>() {

                @Override
                public void onSuccess(ResultModel<LoginBean.UserBean> model) {
                    // Null data returns early and keeps the cached user; the registration is
                    // skipped as well.
                    hideLoading();
                    if (model.getData() == null) {
                        return;
                    }
                    // The bean is saved after setUser, so the stored UserInfo JSON holds the fresh
                    // user, and registerJpush then reads the updated id.
                    MyApplication.getApplication().getLoginBean().setUser(model.getData());
                    Gson gson = new Gson();
                    SPUtils.setParam(HomeActivity.this.getApplication(), "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
                    registerJpush(JPushInterface.getRegistrationID(getApplicationContext()));

                }

                @Override
                public void onFailed(ErrorModel model) {
                }
            });
        }
    }

    /**
     * Every start from this activity, including the onboarding and dialog flows, has no transition
     * animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * The layout must contain every id that initView looks up, plus the container that
     * initFragment fills.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onError(Throwable throwable) {

    }


}
