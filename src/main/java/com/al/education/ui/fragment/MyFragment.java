/*
 * Drives the logged-in user's profile screen, with its header, counters, class status, two
 * promotional images, a banner ad and a grid of entries to other screens. On each resume, setInfo
 * fills the header from the login bean held by MyApplication. getInfo then, only for a logged-in
 * user, starts four independent requests whose callbacks update the views and write back into that
 * shared login bean. The callbacks also leave state that onClick reads later: messageReadNumBean
 * for the class entry, starNum for the star entry, and view tags for the promotional images. The
 * banner is requested once in initView; receiving it grows the top area and shows its card, and
 * closing it shrinks the area and destroys the view.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.ActivityWelfareBean;
import com.al.education.bean.LoginBean;
import com.al.education.bean.MessageReadNumBean;
import com.al.education.bean.StarBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.ChangeUserInfoActivity;
import com.al.education.ui.activity.CommonWebViewActivity;
import com.al.education.ui.activity.KFActivity;
import com.al.education.ui.activity.MangeCourseActivity;
import com.al.education.ui.activity.MyClassActivity;
import com.al.education.ui.activity.MyClassInputCodeActivity;
import com.al.education.ui.activity.MyCountingActivity;
import com.al.education.ui.activity.MyExchagneActivity;
import com.al.education.ui.activity.MyExchangeSjActivity;
import com.al.education.ui.activity.MyLearnActivity;
import com.al.education.ui.activity.MyNotifyActivity;
import com.al.education.ui.activity.MyOderActivity;
import com.al.education.ui.activity.MyTeacherActivity;
import com.al.education.ui.activity.SettingActivity;
import com.al.education.ui.activity.StartActivity;
import com.al.education.ui.activity.UsuallyQuesttionActivity;
import com.al.education.ui.activity.WXGZHActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.MyScrollView;
import com.al.education.widget.PublicAccountDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

public class MyFragment extends BaseMvpFragment implements View.OnClickListener,PublicAccountDialog.OnClick, UnifiedBannerADListener {

    /**
     * Null until getMessage succeeds; the class entry in onClick branches on its class state and,
     * while it is null, shows a message and retries the request instead of navigating.
     */
    private MessageReadNumBean messageReadNumBean;
    View v_notice;
    TextView tv_name, tv_starcount, tv_classstate;
    ImageView img_head, img_four1, img_four2;
    /**
     * Created by getBanner, and destroyed then set to null by doCloseBanner; onDestroyView
     * destroys it only if it is still set.
     */
    UnifiedBannerView mBannerView;
    FrameLayout mBannerContainer;
    /**
     * Star balance as text, set by getStart and passed to the star exchange screen; it stays empty
     * until that request succeeds.
     */
    String starNum = "";
    private String TAG = "zzhy";
    CardView carView;
    PublicAccountDialog dialog;
    TextView tv_learntime, tv_leveclass, tv_studylevel;
    RelativeLayout fl_top;
    MyScrollView mScorllview;
    TextView tv_example_smalee;
    LinearLayout ll_login, ll_nologin, ll_classstate;
    TextView tv_wdl;
    TextView tv_class_my;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {

        // Every view looked up here is kept in a field or given this fragment as click listener,
        // and onClick dispatches on the view ID.
        img_head = view.findViewById(R.id.img_head);
        img_head.setOnClickListener(this);
        tv_name = view.findViewById(R.id.tv_nikename);
        tv_starcount = view.findViewById(R.id.tv_starcount);
        v_notice = view.findViewById(R.id.v_notice);
        img_four1 = view.findViewById(R.id.img_four1);
        img_four2 = view.findViewById(R.id.img_four2);
        tv_class_my = view.findViewById(R.id.tv_class_my);
        fl_top = view.findViewById(R.id.fl_top);
        carView = view.findViewById(R.id.car_view);
        mBannerContainer = (FrameLayout) view.findViewById(R.id.bannerContainer);
        img_four1.setOnClickListener(this);
        img_four2.setOnClickListener(this);
        view.findViewById(R.id.rl_order).setOnClickListener(this);
        tv_learntime = view.findViewById(R.id.tv_learntime);
        tv_leveclass = view.findViewById(R.id.tv_leveclass);
        tv_studylevel = view.findViewById(R.id.tv_studylevel);
        tv_example_smalee = view.findViewById(R.id.tv_example_smalee);
        mScorllview = view.findViewById(R.id.mScorllview);
        // Adds bounce-style overscroll to the custom scroll view so pulling past either end
        // stretches and springs back.
        OverScrollDecoratorHelper.setUpOverScroll(mScorllview);
        VerticalOverScrollBounceEffectDecorator privateEffectDecorator = new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(mScorllview), 1.5f, 1, -2);

        // The root view is registered too, but onClick has no case for its ID, so tapping it does
        // nothing.
        view.findViewById(R.id.roootView).setOnClickListener(this);
        view.findViewById(R.id.rl_customerservice).setOnClickListener(this);

        view.findViewById(R.id.rl_mygzh).setOnClickListener(this);
        view.findViewById(R.id.img_sz).setOnClickListener(this);

        view.findViewById(R.id.rl_cjwt).setOnClickListener(this);
        view.findViewById(R.id.rl_code).setOnClickListener(this);
        view.findViewById(R.id.img_notify).setOnClickListener(this);
        view.findViewById(R.id.ll_level).setOnClickListener(this);
        view.findViewById(R.id.ll_wdbj).setOnClickListener(this);
        view.findViewById(R.id.rl_wddq).setOnClickListener(this);
        view.findViewById(R.id.rl_wtfk).setOnClickListener(this);
        view.findViewById(R.id.fl_xx).setOnClickListener(this);
        view.findViewById(R.id.ll_course).setOnClickListener(this);
        tv_classstate = view.findViewById(R.id.tv_classstate);
        ll_classstate = view.findViewById(R.id.ll_classstate);

        tv_wdl=view.findViewById(R.id.tv_wdl);
        tv_wdl.setOnClickListener(this);

        ll_login = view.findViewById(R.id.ll_login);
        ll_nologin = view.findViewById(R.id.ll_nologin);
        // The dialog reports back through onDismiss and buttonClick, which are both empty here.
        dialog = new PublicAccountDialog(getActivity());
        dialog.setOnClick(this);
        // Starts with the bundled default avatar; setInfo and getUserBasicsInfo replace it only
        // when the user has a non-empty photo URL.
        GlideUtils.getIns().loadImgCirle(img_head, R.mipmap.ic_mx_c);
        // Asks for the banner as soon as the views exist; the outcome arrives later through
        // onADReceive or onNoAD.
        doRefreshBanner();
    }

    @Override
    protected void reloadingData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner may already have been destroyed and cleared by doCloseBanner after a close
        // event, hence the null check.
        if (null != mBannerView) {
            mBannerView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached data is shown first so the screen fills without waiting, then getInfo refreshes
        // it from the server; both run each time the fragment resumes.
        setInfo();
        getInfo();
    }

    public void setInfo() {
        // Without a login bean, the logged-out block is shown and the unread dot is hidden, and no
        // network refresh follows because getInfo checks the same condition.
        if (MyApplication.getApplication().getLoginBean() == null) {
            ll_nologin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            v_notice.setVisibility(View.GONE);
        } else {
            ll_nologin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
            // Any exception, such as a null user inside the login bean, is swallowed, and fields
            // already set keep their new values while the rest keep their old ones.
            try {
                // An empty photo or name leaves whatever is currently shown rather than clearing
                // it.
                if (!TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getPhoto())) {
                    GlideUtils.getIns().loadImgCirle(img_head, MyApplication.getApplication().getLoginBean().getUser().getPhoto());
                }
                if (!TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getEnName())) {
                    tv_name.setText(MyApplication.getApplication().getLoginBean().getUser().getEnName());
                }
                // Prefixing an empty string turns the value into text, so a number is shown as
                // digits rather than going to the setText overload that takes a resource ID.
                tv_learntime.setText("" + MyApplication.getApplication().getLoginBean().getUser().getPlayTime());
                tv_leveclass.setText("" + MyApplication.getApplication().getLoginBean().getUser().getUserSurplusLesson());
                tv_studylevel.setText("" + MyApplication.getApplication().getLoginBean().getUser().getLevel());
            } catch (Exception e) {
            }
        }
    }


    // 我的班级的名字中的数字加大
    private void   handleTeamName(String teamName){
        // Each digit is enlarged to 25 sp and every run of other characters is set to 10 sp. For
        // "A12B": 'A' fails to parse; '1' marks [0,1) as 10 and [1,2) as 25, then index becomes 2.
        // '2' marks [2,3) as 25 with no gap before it, and 'B' fails. After the loop, [3,4) gets
        // 10.
        Spannable sp =new SpannableString(teamName);

        // A null name empties the class-state container rather than setting text; the shown caller
        // passes only non-empty names.
        if (teamName==null){

            ll_classstate.removeAllViews();
        }else {
            if (teamName!=null) {
                char[] cs = teamName.toCharArray();
                int index=0;
                for(int i=0;i<cs.length;i++){
                    try {
                        // Integer.parseInt on a single character serves as the digit test; the
                        // exception is the signal for a non-digit and is deliberately ignored.
                        int n = Integer.parseInt(String.valueOf(cs[i]));
                        // Only when non-digits sit between the previous digit and this one does
                        // the small span cover that gap; adjacent digits skip it.
                        if (i>index) {
                            sp.setSpan(new AbsoluteSizeSpan(10, true), index, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        sp.setSpan(new AbsoluteSizeSpan(25, true), i, i+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        index=i+1;
                    }catch (NumberFormatException e){

                    }

                }

                // Trailing non-digits after the last digit, or the whole name if it has no digits,
                // get the small size here.
                if (index<cs.length){
                    sp.setSpan(new AbsoluteSizeSpan(10, true), index, cs.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tv_class_my.setText(sp);

            }
        }

    }

    private void getInfo() {
        // The login bean and its user must both exist, because each request below reads the user
        // ID from them.
        if (MyApplication.getApplication().getLoginBean() != null) {
            if (MyApplication.getApplication().getLoginBean().getUser() != null) {
                // The four requests have separate callbacks and none waits for another, so each
                // callback updates only the views it owns.
                getStart();
                getMessage();
                getAds();
                getUserBasicsInfo();

            }
        }
    }


    private void getUserBasicsInfo() {
        ApiRepository.getInstance().getInfo(getContext(), getLt(), "" + MyApplication.getApplication().getLoginBean().getUser().getId(), new RetrofitCallback<LoginBean.UserBean>() {
            @Override
            public void onSuccess(ResultModel<LoginBean.UserBean> userBeanResultModel) {
                {
                    // A response without data changes nothing, so the cached user stays in place.
                    if (userBeanResultModel.getData() == null) {
                        return;
                    }
                    // The fresh user replaces the cached one in the application-wide login bean,
                    // so later reads (setInfo on the next resume, onClick login checks) see the
                    // server values.
                    MyApplication.getApplication().getLoginBean().setUser(userBeanResultModel.getData());

                    tv_leveclass.setText("" + userBeanResultModel.getData().getUserSurplusLesson());

                    // The team name is formatted only when present; otherwise tv_class_my keeps
                    // its previous text.
                    if (!TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getTeamName() )
                           ) {

                        handleTeamName(MyApplication.getApplication().getLoginBean().getUser().getTeamName());

                    }

                    // As in setInfo, a failure inside this block is swallowed and leaves the
                    // remaining views as they were.
                    try {
                        if (!TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getPhoto())) {
                            GlideUtils.getIns().loadImgCirle(img_head, MyApplication.getApplication().getLoginBean().getUser().getPhoto());
                        }
                        if (!TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getEnName())) {
                            tv_name.setText(MyApplication.getApplication().getLoginBean().getUser().getEnName());
                        }
                        tv_learntime.setText("" + MyApplication.getApplication().getLoginBean().getUser().getPlayTime());
                        tv_leveclass.setText("" + MyApplication.getApplication().getLoginBean().getUser().getUserSurplusLesson());
                        tv_studylevel.setText("" + MyApplication.getApplication().getLoginBean().getUser().getLevel());

                        // The level shown comes from currentCourseLevel when that is "0", "1" or
                        // "2", overriding the level just set above. Otherwise getIsKnow26Char
                        // decides: 2 shows "0", 1 shows "1", and anything else shows the
                        // not-yet-completed text. For example, a null course level with
                        // getIsKnow26Char of 2 displays "0".
                        if ("0".equals(MyApplication.getApplication().getLoginBean().getUser().getCurrentCourseLevel())) {
                            tv_studylevel.setText("0");
                        } else if ("1".equals(MyApplication.getApplication().getLoginBean().getUser().getCurrentCourseLevel())) {
                            tv_studylevel.setText("1");
                        } else if ("2".equals(MyApplication.getApplication().getLoginBean().getUser().getCurrentCourseLevel())) {
                            tv_studylevel.setText("2");
                        } else {
                            if (2 == MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char()) {
                                tv_studylevel.setText("0");
                            } else if (1 == MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char()) {
                                tv_studylevel.setText("1");
                            }else {
                                tv_studylevel.setText("未完善");
                            }
                        }

                    } catch (Exception e) {
                    }


                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {

            }
        });

    }

    //广告位
    private void getAds() {
        ApiRepository.getInstance().activityWelfare(getLt(), new RetrofitCallback<ActivityWelfareBean>() {
            @Override
            public void onSuccess(ResultModel<ActivityWelfareBean> result) {
                // Both images are hidden first, so a slot absent from the new response also
                // disappears if an earlier response had shown it.
                img_four1.setVisibility(View.GONE);
                img_four2.setVisibility(View.GONE);

                if (result.getData() != null) {
                    if (result.getData().getFour1() != null) {
                        img_four1.setVisibility(View.VISIBLE);
                        GlideUtils.getIns().loadImg(img_four1, result.getData().getFour1().getActivityPhoto());
                        // The bean is stored on the image under the image's own ID, and onClick
                        // reads it back to get the target URL.
                        img_four1.setTag(R.id.img_four1, result.getData().getFour1());
                    }
                    if (result.getData().getFour2() != null) {
                        img_four2.setVisibility(View.VISIBLE);
                        GlideUtils.getIns().loadImg(img_four2, result.getData().getFour2().getActivityPhoto());
                        img_four2.setTag(R.id.img_four2, result.getData().getFour2());
                    }
                }
            }

            // A failed request leaves the images as the last successful response set them.
            @Override
            public void onFailed(ErrorModel errorModel) {

            }
        });
    }

    //获取用户星星数
    private void getStart() {
        ApiRepository.getInstance().getStar(getActivity(), getLt(), "" + MyApplication.getApplication().getLoginBean().getUser().getId(), new RetrofitCallback<StarBean>() {
            @Override
            public void onSuccess(ResultModel<StarBean> data) {
                // The balance is shown with a leading "x", so a balance of 12 reads "x12"; the
                // same value is kept in starNum for the star entry.
                tv_starcount.setText("x" + data.getData().getBalance());
                starNum = "" + data.getData().getBalance();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
            }
        });
    }

    //获取用户未读消息数
    private void getMessage() {
        ApiRepository.getInstance().getUserUnReadNum(getActivity(), getLt(), "" + MyApplication.getApplication().getLoginBean().getUser().getId(), new RetrofitCallback<MessageReadNumBean>() {
            @Override
            public void onSuccess(ResultModel<MessageReadNumBean> data) {
                // Stored both here and in the application so the class entry and other screens can
                // read the latest counts.
                messageReadNumBean = data.getData();
                MyApplication.getApplication().setMessageReadNumBean(data.getData());
                // The notice dot is shown only for a positive unread count; zero or less hides it.
                if (data.getData().getUserUnReadNum() > 0) {
                    v_notice.setVisibility(View.VISIBLE);
                } else {
                    v_notice.setVisibility(View.GONE);
                }
                // The default shows the team-name container. State 1 and state 0 each replace it
                // with a fixed status text, while any other state (such as 2) keeps the name that
                // getUserBasicsInfo formatted.
                tv_classstate.setVisibility(View.GONE);
                ll_classstate.setVisibility(View.VISIBLE);
                if (data.getData().getClassState() == 1) {
                    tv_classstate.setVisibility(View.VISIBLE);
                    ll_classstate.setVisibility(View.GONE);
                    tv_classstate.setText("审核中");
                } else if (data.getData().getClassState() == 0) {
                    tv_classstate.setVisibility(View.VISIBLE);
                    ll_classstate.setVisibility(View.GONE);
                    tv_classstate.setText("未入班");
                }
                //已经读取后,替换我的班级状态
                MyApplication.getApplication().getLoginBean().getUser().setClassState(data.getData().getClassState());
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                // On failure the dot is hidden, so no stale unread indicator remains.
                v_notice.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Most entries first check for a login bean with a user and open the start screen if
        // either is missing; the questions entry and the public-account entry open without that
        // check.
        switch (v.getId()) {
            case R.id.tv_wdl:
                // Does nothing when already logged in, because this text is part of the logged-out
                // block.
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) { //去登录
                    startActivity(new Intent(getActivity(), StartActivity.class));
                }
                break;
            case R.id.rl_order:
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) { //去登录
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyOderActivity.class));
                }
                break;
            case R.id.img_four1: {
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                ActivityWelfareBean.Four1Bean four1Bean = (ActivityWelfareBean.Four1Bean) img_four1.getTag(R.id.img_four1);
                // Nothing opens if getAds has not yet tagged the image or its URL is empty.
                if (four1Bean != null && !TextUtils.isEmpty(four1Bean.getActivityUrl())) {
                    intent.putExtra(CommonWebViewActivity.WEBURlKEY, "" + four1Bean.getActivityUrl());
                    startActivity(intent);
                }
                break;
            }
            case R.id.img_four2:
                Intent intent1 = new Intent(getActivity(), CommonWebViewActivity.class);
                ActivityWelfareBean.Four2Bean four2Bean = (ActivityWelfareBean.Four2Bean) img_four2.getTag(R.id.img_four2);
                if (four2Bean != null && !TextUtils.isEmpty(four2Bean.getActivityUrl())) {
                    intent1.putExtra(CommonWebViewActivity.WEBURlKEY, "" + four2Bean.getActivityUrl());
                    startActivity(intent1);
                }

               break;

            case R.id.img_sz: //设置
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.img_notify://通知
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyNotifyActivity.class));
                }
                break;
            case R.id.ll_level://学习大厅
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyLearnActivity.class));
                }
                break;
            case R.id.ll_wdbj: //我的班级

                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    Intent intent = new Intent();
                    // The class state comes from the last getMessage result. While none exists, a
                    // toast is shown and the request is re-sent, and the user has to tap again
                    // once it arrives.
                    if (messageReadNumBean == null) {
                        ToastUtils.getIns().showMsg("没有获取到您的班级状态!");
                        getMessage();
                    } else {
                        // States 1 and 2 open the class screen with the state as the "tag" extra;
                        // any other state, including 0, opens the join-by-code screen with tag 0.
                        if (messageReadNumBean.getClassState() == 1) {  //跳转班级审核中
                            intent.putExtra("tag", 1);
                            intent.setClass(getActivity(), MyClassActivity.class);
                        } else if (messageReadNumBean.getClassState() == 2) {
                            intent.putExtra("tag", 2);
                            intent.setClass(getActivity(), MyClassActivity.class);
                        } else {
                            intent.putExtra("tag", 0);
                            intent.setClass(getActivity(), MyClassInputCodeActivity.class);
                        }
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_wddq: //我的大厅
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyCountingActivity.class));
                }
                break;
            case R.id.rl_wtfk: //问题反馈
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), KFActivity.class);
                    intent.putExtra("KFActivity_tag", 2);
                    startActivity(intent);
                }
                break;
            case R.id.fl_xx: //星星
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    Intent  intent = new Intent(getActivity(), MyExchangeSjActivity.class);
                    // starNum may still be empty here if the balance request has not succeeded
                    // yet.
                    intent.putExtra("startNum", "" + starNum);
                    startActivity(intent);
                }

                break;
            case R.id.ll_course://我的课程
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MangeCourseActivity.class));
                }
                break;
            case R.id.rl_cjwt://常见问题
                startActivity(new Intent(getActivity(), UsuallyQuesttionActivity.class));
                break;
            case R.id.rl_code://兌換碼
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyExchagneActivity.class));
                }
                break;
            case R.id.rl_customerservice: //我的老师
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyTeacherActivity.class));
                }
                break;
            case R.id.img_head: //个人信息
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null) {
                    startActivity(new Intent(getActivity(), StartActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ChangeUserInfoActivity.class));
                }
                break;
            case R.id.rl_mygzh:
                startActivity(new Intent(getActivity(), WXGZHActivity.class));
                break;
        }
    }


    /**
     * Any existing banner is removed from the container and destroyed before a new one is created
     * and attached, so the container holds at most one banner and each call returns a fresh one
     * that registers this fragment as its listener.
     */
    protected UnifiedBannerView getBanner() {
        if (mBannerView != null) {
            mBannerContainer.removeAllViews();
            mBannerView.destroy();
            mBannerView = null;
        }
        if (mBannerView == null) {
            mBannerView = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", this);
            mBannerContainer.addView(mBannerView);
        }
        return mBannerView;
    }

    /**
     * Full screen width with a 6.4:1 aspect ratio; a 1080-pixel-wide screen gives 1080 / 6.4 =
     * 168.75, rounded to 169 pixels high.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }


    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs the code and message; the top area keeps its layout height and the card's
        // visibility is untouched.
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.e(TAG, msg);
    }

    @Override
    public void onADReceive() {
        Log.e(TAG, "onADReceive: ");
        // Making room before revealing the card means the expanded card does not overlap the rest
        // of the header.
        setTopHeight(true);
        carView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADExposure() {
        Log.e(TAG, "onADExposure: ");
    }

    @Override
    public void onADClosed() {
        // The user closing the ad collapses the area and releases the view through the same path
        // as any other close.
        doCloseBanner();
    }


    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }


    /**
     * getBanner always builds a new view, so each call loads into a fresh banner.
     */
    private void doRefreshBanner() {
        getBanner().loadAD();
    }

    /**
     * 关闭Banner
     */
    private void doCloseBanner() {
        // The area shrinks back by 70 dp before the card is hidden and the view is detached.
        // Destroying the view and setting the field to null keeps onDestroyView from destroying it
        // a second time.
        setTopHeight(false);
        carView.setVisibility(View.GONE);
        mBannerContainer.removeAllViews();
        if (null != mBannerView) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }


    /**
     * The header height is 298 dp while an ad is shown and 228 dp otherwise, converted to pixels
     * by DpTools before it is applied.
     */
    private void setTopHeight(boolean receive) {
        ViewGroup.LayoutParams lp = fl_top.getLayoutParams();
        lp.height = DpTools.dp2px(receive ? 298.0f : 228.0f);
        fl_top.setLayoutParams(lp);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void buttonClick() {

    }
}
