/*
 * Exposes each remote request of the app as one method on a lazily created singleton, so screens
 * pass a lifecycle transformer and a typed RetrofitCallback and never build the HTTP plumbing
 * themselves. Two request shapes appear. Many methods hand a RequestParams map, or nothing, to
 * RetrofitManager.call. The rest pass Api.class, a string key and plain arguments to
 * getApiObservable and wire the returned Observable here: subscribe on the IO scheduler, bind to
 * the caller's lifecycle, switch to the Android main thread, and subscribe a MyObserver built from
 * the caller's Context and callback. A few methods read the current user id from the MyApplication
 * login bean instead of taking it as an argument, and they differ in what they do when no user is
 * logged in.
 */
package com.al.education.net.http.repository;

import android.content.Context;

import com.al.education.application.MyApplication;
import com.al.education.bean.ActivityBean;
import com.al.education.bean.ActivityWelfareBean;
import com.al.education.bean.AdBean;
import com.al.education.bean.AddClassBean;
import com.al.education.bean.AdrressBean;
import com.al.education.bean.BookBean;
import com.al.education.bean.BookDubbean;
import com.al.education.bean.BookPackageBean;
import com.al.education.bean.ChangeleveBean;
import com.al.education.bean.CheckBean;
import com.al.education.bean.CodeBean;
import com.al.education.bean.CourseBean;
import com.al.education.bean.CourseReportBean;
import com.al.education.bean.CouseDetailBean;
import com.al.education.bean.DescribeBean;
import com.al.education.bean.ExchangeCodeBean;
import com.al.education.bean.ExchangeOderBean;
import com.al.education.bean.ExchangePackages;
import com.al.education.bean.GameBean;
import com.al.education.bean.GroupInfoBean;
import com.al.education.bean.HbDetailBean;
import com.al.education.bean.HbgDetail;
import com.al.education.bean.HbgLevelBean;
import com.al.education.bean.HbgOberBean;
import com.al.education.bean.HbgShareBean;
import com.al.education.bean.HomeBean;
import com.al.education.bean.IBestHomeBean;
import com.al.education.bean.IBestNewsBean;
import com.al.education.bean.IsPushBean;
import com.al.education.bean.JyReportBean;
import com.al.education.bean.LevelBean;
import com.al.education.bean.LoginBean;
import com.al.education.bean.MailListBean;
import com.al.education.bean.MaterialPressBean;
import com.al.education.bean.MeaterialBean;
import com.al.education.bean.MessageBean;
import com.al.education.bean.MessageReadNumBean;
import com.al.education.bean.MyCountingBean;
import com.al.education.bean.MyPracticeBean;
import com.al.education.bean.NewHbgDataBean;
import com.al.education.bean.OderBean;
import com.al.education.bean.OderDetailsBean;
import com.al.education.bean.PopupBean;
import com.al.education.bean.PopupYearBean;
import com.al.education.bean.PracticeBean;
import com.al.education.bean.PyCirclBean;
import com.al.education.bean.QuestBean;
import com.al.education.bean.RYBean;
import com.al.education.bean.RankBeanAll;
import com.al.education.bean.RankPycBeanAll;
import com.al.education.bean.RechargeBean;
import com.al.education.bean.RemainBean;
import com.al.education.bean.RyPersonalInfo;
import com.al.education.bean.RyUserBean;
import com.al.education.bean.RyUserInfo;
import com.al.education.bean.ScoreBean;
import com.al.education.bean.ShareResultBean;
import com.al.education.bean.StarBean;
import com.al.education.bean.StarDetailBean;
import com.al.education.bean.StarInfoBean;
import com.al.education.bean.StarRecordBean;
import com.al.education.bean.StudyReportBean;
import com.al.education.bean.StudyStatisticsBean;
import com.al.education.bean.TeacherBean;
import com.al.education.bean.ThemeBean;
import com.al.education.bean.TicketAccountBean;
import com.al.education.bean.TicketAccountRecordBean;
import com.al.education.bean.UnitBean;
import com.al.education.bean.UpdateInfoBean1;
import com.al.education.bean.UserBaseicInfoBean;
import com.al.education.bean.UserBean;
import com.al.education.bean.WXBean;
import com.al.education.bean.WeChartBean;
import com.al.education.bean.ZdyAcdenicBean;
import com.al.education.bean.ZdyReportBean;
import com.al.education.bean.hbg.HbgBag;
import com.al.education.bean.hbg.HbgModule;
import com.al.education.net.http.MyObserver;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.RetrofitManager;
import com.al.education.net.http.api.Api;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Keeps no per-request state: its only fields are the shared instance and the RetrofitManager it
 * delegates to, so any method can be called again while an earlier request is still running.
 */
public class ApiRepository {

    /**
     * Static, so once getInstance has created it, it lives as long as the class stays loaded and
     * every caller shares it.
     */
    private static ApiRepository mRepository;
    /**
     * Assigned once in the constructor and never reassigned, so every request method below goes
     * through the same RetrofitManager.
     */
    private RetrofitManager mRetrofitManager;

    /**
     * Private, so getInstance is the only way to get a repository; binding the manager here means
     * later calls never need to look it up again.
     */
    private ApiRepository(){
        mRetrofitManager = RetrofitManager.getInstance();
    }

    /**
     * Lazy creation: the first call finds mRepository null and builds it, and every later call
     * skips the branch and returns that same object.
     */
    public static ApiRepository getInstance(){
        if(mRepository == null){
            mRepository = new ApiRepository();
        }
        return mRepository;
    }

    /**
     * Puts code and state into a fresh params map for the params form of call; the declared result
     * is the whole LoginBean, while appLogin, bindPhone and bindUser declare only the nested
     * LoginBean.UserBean.
     */
    public void login(LifecycleTransformer lifecycleTransformer, String code, String state,
                      RetrofitCallback<LoginBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,RequestParams.create()
                .put("code",code)
                .put("state",state),callback);
    }
    /**
     * Sends mobile and code with verifyType fixed at "1". That fixed value, and the lack of an
     * unionid field, are what set this body apart from the bind requests, which send "0".
     */
    public void appLogin(LifecycleTransformer lifecycleTransformer, String mobile, String code, RetrofitCallback<LoginBean.UserBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,RequestParams.create()
                .put("mobile",mobile)
                .put("code",code)
                .put("verifyType","1"),callback);
    }
    /**
     * Sends mobile, code, verifyType fixed at "0", and the unionId argument under the lowercase
     * key unionid; the Java parameter's casing does not carry over into the key.
     */
    public void bindPhone(LifecycleTransformer lifecycleTransformer, String mobile, String code, String unionId, RetrofitCallback<LoginBean.UserBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,RequestParams.create()
                .put("mobile",mobile)
                .put("code",code)
                .put("verifyType","0")
                .put("unionid",unionId),callback);
    }
    /**
     * Builds a body field for field the same as bindPhone's, so editing the fields in one method
     * does not change the other.
     */
    public void bindUser(LifecycleTransformer lifecycleTransformer, String mobile, String code, String unionId, RetrofitCallback<LoginBean.UserBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,RequestParams.create()
                .put("mobile",mobile)
                .put("code",code)
                .put("verifyType","0")
                .put("unionid",unionId),callback);
    }
    /**
     * clientType is put in as an int, while every other value this class puts into a params map is
     * a String; the declared result is CheckBean.
     */
    public void check(LifecycleTransformer lifecycleTransformer,String code, int clientType,RetrofitCallback<CheckBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,RequestParams.create()
                .put("code",code)
                .put("clientType",clientType),callback);
    }
    /**
     * Observable form with a single argument: the phone number follows the "checkPhone" key, and
     * the UpdateInfoBean1 result goes to the callback through MyObserver.
     */
    public void checkPhone(Context mContext, LifecycleTransformer lifecycleTransformer, String phonenumber, RetrofitCallback<UpdateInfoBean1> callback){
        // subscribeOn(Schedulers.io()) moves the subscription, and with it the request, off the
        // main thread. compose applies the caller's transformer so the stream ends at the
        // lifecycle event it is bound to. observeOn comes last, so MyObserver receives results on
        // the Android main thread, where the callback may update views. Every other
        // Observable-form method below repeats this chain in this order.
        mRetrofitManager.getApiObservable(Api.class,"checkPhone",phonenumber)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Unlike appLogin, the caller picks verifyType, so one method can send codes for more than one
     * flow; the phone argument goes out under the key mobile.
     */
    public void sendCode(LifecycleTransformer lifecycleTransformer,String phone,String verifyType, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,RequestParams.create()
                .put("mobile",phone)
                .put("verifyType",verifyType),callback);
    }
    /**
     * Pure pass-through: the caller chooses which fields go in params, and the declared result is
     * a UserBean.
     */
    public void update(LifecycleTransformer lifecycleTransformer,RequestParams params, RetrofitCallback<UserBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Also a pass-through; anything that shapes the HomeBean result has to be in the params the
     * caller builds.
     */
    public void getHome(LifecycleTransformer lifecycleTransformer,RequestParams params, RetrofitCallback<HomeBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }




    /**
     * Sends one id after the "getArByPage" key and declares a List<ThemeBean> result.
     */
    public void getArByPage(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<List<ThemeBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getArByPage",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Params-based, with its result declared as a plain String rather than a bean.
     */
    public void uploadToken(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Order creation whose declared result is WXBean, while createOrderByWx and createOrderByMix
     * declare RechargeBean; every field comes from the caller's params.
     */
    public void addOrder(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<WXBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Declares a List<OderBean> result; any paging or filtering has to be in the caller's params.
     */
    public void getOrder(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<List<OderBean>> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params-based with a String result; updateAdrress follows the same pattern.
     */
    public void addAddress(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Looks up by id and declares LoginBean.UserBean, the same type that appLogin and the bind
     * methods declare.
     */
    public void getInfo(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<LoginBean.UserBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getInfo",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Params-based; its ExchangeCodeBean result differs from exchangeView's ExchangePackages and
     * exchangeSj's String.
     */
    public void exchangeCode(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<ExchangeCodeBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Passes the id under the generic "delete" key; which record is removed depends on what the
     * Api maps that key to, since nothing here narrows it.
     */
    public void delete(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"delete",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Address list for one id; deleteAdrress declares the same List<AdrressBean> callback type.
     */
    public void getAddressByUser(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<List<AdrressBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getAddressByUser",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * The string key repeats the method name's spelling "Adrress", so search Api for that spelling
     * when tracing this request.
     */
    public void deleteAdrress(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<List<AdrressBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"deleteAdrress",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Takes no separate id argument, so everything the update needs has to travel in params.
     */
    public void updateAdrress(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Sends one id and declares a List<AdBean> result.
     */
    public void adlist(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<List<AdBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"adlist",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Nothing follows the key, so getApiObservable gets only Api.class and the name; getPress and
     * hbgModule use the same shape.
     */
    public void teacherList(Context mContext, LifecycleTransformer lifecycleTransformer, RetrofitCallback<List<TeacherBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"teacherList")
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * id and typeId follow the key in that order; both are Strings, so a call site that swaps them
     * still compiles but sends each value in the other's place.
     */
    public void coursePackage(Context mContext,LifecycleTransformer lifecycleTransformer,String id,
                              String typeId,RetrofitCallback<List<LevelBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"coursePackage",id,typeId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * Same argument order as coursePackage, under a different key, with a List<CodeBean> result.
     */
    public void coursePackageGetInfo(Context mContext,LifecycleTransformer lifecycleTransformer,String id,
                              String typeId,RetrofitCallback<List<CodeBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"coursePackageGetInfo",id,typeId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Also sends id before typeId; declares a List<CourseBean> result.
     */
    public void getUserLesson(Context mContext, LifecycleTransformer lifecycleTransformer,String id,
                              String typeId, RetrofitCallback<List<CourseBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getUserLesson",id,typeId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * One id in, one CouseDetailBean out.
     */
    public void getTypeDetail(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<CouseDetailBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getTypeDetail",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Params-based update whose declared reply is a ChangeleveBean rather than a plain String.
     */
    public void updateUserLearn(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<ChangeleveBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params-based, with a MessageBean result.
     */
    public void readn(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<MessageBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }


    /**
     * Takes params and declares only a String result.
     */
    public void getUserNoticeLog(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }



    /**
     * Returns a MessageReadNumBean for the id. This is separate from pyqUnread, which takes no id
     * and declares an Integer.
     */
    public void getUserUnReadNum(Context mContext, LifecycleTransformer lifecycleTransformer,String id,RetrofitCallback<MessageReadNumBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getUserUnReadNum",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * StarBean for one id; starInfo and xxDetails declare StarInfoBean and StarDetailBean through
     * the call form.
     */
    public void getStar(Context mContext, LifecycleTransformer lifecycleTransformer,String id,  RetrofitCallback<StarBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getStar",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Passes a freshly created, empty RequestParams rather than using the params-free call
     * overload that activityWelfare and others use.
     */
    public void getCourseTypeList(LifecycleTransformer lifecycleTransformer,RetrofitCallback<List<GameBean>> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,
                RequestParams.create(),callback);
    }

    /**
     * List<BookBean> for an id; getUserBookV2 declares the same type but takes a params map
     * instead.
     */
    public void getUserBook(Context mContext, LifecycleTransformer lifecycleTransformer,String id,  RetrofitCallback<List<BookBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getUserBook",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * Sends id, then subject; declares a single BookDubbean rather than a list.
     */
    public void getUserBookDubbing(Context mContext, LifecycleTransformer lifecycleTransformer,String id,String subject, RetrofitCallback<BookDubbean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getUserBookDubbing",id,subject)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Same List<BookBean> result type as getUserBook, under a different key.
     */
    public void getBookList(Context mContext, LifecycleTransformer lifecycleTransformer,String id,  RetrofitCallback<List<BookBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getBookList",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * id comes before userId; both are Strings, so a swapped call compiles but sends the values
     * reversed.
     */
    public void deleteDubbing(Context mContext, LifecycleTransformer lifecycleTransformer,String id,String userId,  RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"deleteDubbing",id,userId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Params-based, with a CourseReportBean result.
     */
    public void dubbinReport(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<CourseReportBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }


    /**
     * Shares the RechargeBean result type with createOrderByWx and createOrderByMix.
     */
    public void createRecharge(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<RechargeBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }


    /**
     * The key sent is "getActivity", not the Java method name, so trace this request in Api under
     * getActivity; the result is an ActivityBean.
     */
    public void getCountActivity(Context mContext, LifecycleTransformer lifecycleTransformer,String id,  RetrofitCallback<ActivityBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getActivity",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * One id in, TicketAccountBean out.
     */
    public void getTicketAccount(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<TicketAccountBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getTicketAccount",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * List<TicketAccountRecordBean> for the id; ticketAccountAndRecharge declares a MyCountingBean
     * instead.
     */
    public void getTicketAccountRecord(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<List<TicketAccountRecordBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getTicketAccountRecord",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Single id under the ticketAccountAndRecharge key, with a MyCountingBean result.
     */
    public void ticketAccountAndRecharge(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<MyCountingBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"ticketAccountAndRecharge",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Params-based, with a String result.
     */
    public void updateRecord(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * getTeam and getTeamByUserId share a signature and the AddClassBean result and differ only in
     * the key sent, so the id given must suit the key chosen.
     */
    public void getTeam(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<AddClassBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getTeam",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    public void getTeamByUserId(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<AddClassBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getTeamByUserId",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * userId goes first and classId second; both are Strings, so the order at the call site must
     * match this signature.
     */
    public void bindTeam(Context mContext, LifecycleTransformer lifecycleTransformer,String userId,String classId, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"bindTeam",  userId, classId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * List<BookPackageBean> for the id.
     */
    public void getBookPackage(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<List<BookPackageBean>>callback){
        mRetrofitManager.getApiObservable(Api.class,"getBookPackage",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * Unlike the Wx and Mix order methods, this one declares a String result, not a RechargeBean.
     */
    public void createOrderByTicket(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * All order fields come from params; the declared result is RechargeBean.
     */
    public void createOrderByWx(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<RechargeBean>callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Sends id, then userId; the ShareResultBean result type is also used by getCrystal.
     */
    public void share(Context mContext, LifecycleTransformer lifecycleTransformer,String id,String userId, RetrofitCallback<ShareResultBean>callback){
        mRetrofitManager.getApiObservable(Api.class,"share",id, userId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Declares IBestHomeBean; getStudentInfoById uses a different key and declares a raw String.
     */
    public void getStudentInfo(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<IBestHomeBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getStudentInfo",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Passes both the id and the whole RequestParams object as positional arguments to
     * getApiObservable, while the call form takes params alone; bindNewPhone does the same.
     */
    public void opinion(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"opinion",id,params)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Sends id, then el, in that order; the result is a List<MyPracticeBean>.
     */
    public void allPractice(Context mContext, LifecycleTransformer lifecycleTransformer,String id,String el, RetrofitCallback<List<MyPracticeBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"allPractice",id,el)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * List<IBestNewsBean> for the id; deleteNews and changeNewsState each take a single id under
     * their own keys.
     */
    public void getAllNews(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<List<IBestNewsBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getAllNews",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Nothing follows the key; the result is a List<MaterialPressBean>.
     */
    public void getPress(Context mContext, LifecycleTransformer lifecycleTransformer,RetrofitCallback<List<MaterialPressBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getPress")
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Sends userId, then unitId; one ScoreBean comes back.
     */
    public void score(Context mContext, LifecycleTransformer lifecycleTransformer,String userId, String unitId,RetrofitCallback<ScoreBean>callback){
        mRetrofitManager.getApiObservable(Api.class,"score",userId, unitId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * Three Strings in fixed order: subjectId, pressId, materialName. All share one type, so the
     * compiler cannot catch a reordering.
     */
    public void material(Context mContext, LifecycleTransformer lifecycleTransformer,String subjectId, String pressId, String materialName,RetrofitCallback<List<MeaterialBean>>callback){
        mRetrofitManager.getApiObservable(Api.class,"material",subjectId, pressId,materialName)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * One id under the "deleteNews" key; the callback gets a String.
     */
    public void deleteNews(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"deleteNews",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * One id under the "changeNewsState" key; the callback gets a String.
     */
    public void changeNewsState(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"changeNewsState",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * Builds its four-field params here from plain Strings. It also takes a Context, but it uses
     * the call form, so no MyObserver is created.
     */
    public void textbook(Context mContext, LifecycleTransformer lifecycleTransformer,String materialId, String unitId, String practiceMethod, String userId, RetrofitCallback<PracticeBean> callback){
        RequestParams params = RequestParams.create();
        // Keys materialId, unitId, practiceMethod and userId take the same-named arguments, so
        // each key must stay in step with its parameter if either is renamed.
        params.put("materialId",materialId);
        params.put("unitId",unitId);
        params.put("practiceMethod",practiceMethod);
        params.put("userId",userId);
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * List<UnitBean> for the id.
     */
    public void unit(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<List<UnitBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"unit",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Expects a logged-in user: it reads getLoginBean().getUser() directly rather than taking a
     * user id, without the guard that alreadyNot and listModule apply.
     */
    public void getPracticeContent(Context mContext, LifecycleTransformer lifecycleTransformer, String materialId, String model, RetrofitCallback<PracticeBean> callback){
        // Arguments go materialId, then the current user's id turned into a String by appending ""
        // (an id of 42 becomes "42"), then model.
        mRetrofitManager.getApiObservable(Api.class,"getPracticeContent",materialId,MyApplication.getApplication().getLoginBean().getUser().getId()+""
        ,model)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Params-based, with a String result.
     */
    public void submit(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Declares StudyReportBean; customLearningReport and userCustomLearnReport declare
     * ZdyAcdenicBean and ZdyReportBean.
     */
    public void learningReportByTimeSlot(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<StudyReportBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    public void customLearningReport(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<ZdyAcdenicBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    public void userCustomLearnReport(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<ZdyReportBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Declares RankBeanAll; rankBabyTalk declares the separate RankPycBeanAll.
     */
    public void getPerformanceList(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<RankBeanAll> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params-based, with a String result; unJpush is its counterpart and takes only an id.
     */
    public void jpush(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * One id under the "unJpush" key; the callback gets a String.
     */
    public void unJpush(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"unJpush",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Checks both getLoginBean() and getUser() before reading the id, so with no user it makes no
     * request and reports a failure instead.
     */
    public void alreadyNot(Context mContext, LifecycleTransformer lifecycleTransformer, String flag, RetrofitCallback<DescribeBean> callback){
        // && short-circuits, so getUser() is only reached when getLoginBean() is non-null, which
        // keeps this check itself from throwing.
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            // Sends the user id first and the flag second; a user id of 7 goes out as "7".
            mRetrofitManager.getApiObservable(Api.class,"alreadyNot",MyApplication.getApplication().getLoginBean().getUser().getId()+"",flag)
                    .subscribeOn(Schedulers.io())
                    .compose(lifecycleTransformer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver(mContext,callback));
        }else {
            // Logged-out path: fails at once on the calling thread with an ErrorModel of code 400
            // and a not-logged-in message, so the callback still gets an answer even though no
            // request is sent.
            callback.onFailed(new ErrorModel(400,"没有登录"));
        }
    }




    /**
     * Nothing follows the key; the result is a List<HbgModule>.
     */
    public void hbgModule(Context mContext, LifecycleTransformer lifecycleTransformer, RetrofitCallback<List<HbgModule>> callback){
        mRetrofitManager.getApiObservable(Api.class,"hbgModule")
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * Works when logged out: the user id falls back to "0", where alreadyNot fails and isPush does
     * nothing.
     */
    public void listModule(Context mContext, LifecycleTransformer lifecycleTransformer, String hbType, RetrofitCallback<List<HbgBag>> callback){
        // The initial value is overwritten by whichever branch runs below, so it is never sent.
        String userId ="";
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
             // Logged in with id 42, userId becomes "42".
             userId = MyApplication.getApplication().getLoginBean().getUser().getId()+"";
        }else {
             // Used when either the login bean or its user is null.
             userId = "0";
        }
        // hbType comes before userId in the arguments.
        mRetrofitManager.getApiObservable(Api.class,"listModule",hbType,userId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Params-based, with a List<NewHbgDataBean> result.
     */
    public void listHbg(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<List<NewHbgDataBean>> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params-based, with a single HbgDetail result.
     */
    public void hbgDetail_V2(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<HbgDetail> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-based, with a String result; listPy reads back a PyCirclBean.
     */
    public void releasePy(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params-based, with a PyCirclBean result.
     */
    public void listPy(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<PyCirclBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params-based, with a String result.
     */
    public void thumbsUp(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Uses the call overload without params, so only the lifecycle transformer and the callback
     * reach RetrofitManager.
     */
    public void activityWelfare(LifecycleTransformer lifecycleTransformer, RetrofitCallback<ActivityWelfareBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }
    /**
     * Also uses the params-free overload; the result is a List<QuestBean>.
     */
    public void commonProblem(LifecycleTransformer lifecycleTransformer, RetrofitCallback<List<QuestBean>> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }
    /**
     * Params-based, with a String result.
     */
    public void userFeedback(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-based, with an ExchangePackages result; exchangeSj returns a String.
     */
    public void exchangeView(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<ExchangePackages> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    public void exchangeSj(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-based, with a StarDetailBean result.
     */
    public void xxDetails(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<StarDetailBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-based, with a RankPycBeanAll result.
     */
    public void rankBabyTalk(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<RankPycBeanAll> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * When no user is logged in this returns without sending a request or calling the callback, so
     * callers must not wait on the callback in that state.
     */
    public void isPush(Context mContext, LifecycleTransformer lifecycleTransformer, RetrofitCallback<IsPushBean> callback){
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {

            // The current user's id, turned into a String, is the only argument.
            mRetrofitManager.getApiObservable(Api.class,"isPush",MyApplication.getApplication().getLoginBean().getUser().getId()+"")
                    .subscribeOn(Schedulers.io())
                    .compose(lifecycleTransformer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver(mContext,callback));
        }
    }

    /**
     * Sends the same "getShareInfo" key and type argument as getShareInfoType, so the two methods
     * issue the same request with the same HbgShareBean result.
     */
    public void getShareInfo(Context mContext, LifecycleTransformer lifecycleTransformer, String type, RetrofitCallback<HbgShareBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getShareInfo",type)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Params-based, with a ShareResultBean result.
     */
    public void getCrystal(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<ShareResultBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-based, with an HbgOberBean result; mallOrderList declares ExchangeOderBean.
     */
    public void bookOrderPage(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<HbgOberBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params-based, with an ExchangeOderBean result.
     */
    public void mallOrderList(LifecycleTransformer lifecycleTransformer, RequestParams params,RetrofitCallback<ExchangeOderBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * One id under "confirm"; the callback gets a String.
     */
    public void confirm(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"confirm",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * One id under "details"; the result is an OderDetailsBean.
     */
    public void details(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<OderDetailsBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"details",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * One id under "viewed"; the callback gets a String.
     */
    public void viewed(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"viewed",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Like isPush, does nothing at all when there is no logged-in user, so the callback is not
     * called in that case.
     */
    public void studyTotal(Context mContext, LifecycleTransformer lifecycleTransformer, RetrofitCallback<StudyStatisticsBean> callback){
        if ( MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            mRetrofitManager.getApiObservable(Api.class,"studyTotal",MyApplication.getApplication().getLoginBean().getUser().getId()+"")
                    .subscribeOn(Schedulers.io())
                    .compose(lifecycleTransformer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver(mContext,callback));
        }
    }

    /**
     * Same key and argument as getShareInfo; see that method.
     */
    public void getShareInfoType(Context mContext, LifecycleTransformer lifecycleTransformer, String type, RetrofitCallback<HbgShareBean> callback){
            mRetrofitManager.getApiObservable(Api.class,"getShareInfo",type)
                    .subscribeOn(Schedulers.io())
                    .compose(lifecycleTransformer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Params-based, with a StarRecordBean result.
     */
    public void starRecord(LifecycleTransformer lifecycleTransformer,RequestParams params,RetrofitCallback<StarRecordBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-free overload, with a StarInfoBean result.
     */
    public void starInfo(LifecycleTransformer lifecycleTransformer, RetrofitCallback<StarInfoBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }
    /**
     * Sends id, then type; the callback gets a String.
     */
    public void updateUserShare(Context mContext, LifecycleTransformer lifecycleTransformer, String id, String type, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"updateUserShare",id,type)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Takes no params; only the transformer and the callback reach call.
     */
    public void updateBindChatState(LifecycleTransformer lifecycleTransformer,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }

    /**
     * Params-based, with a String result.
     */
    public void checkUserInfo(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Like opinion, passes the id and the RequestParams object together as positional arguments to
     * getApiObservable.
     */
    public void bindNewPhone(Context mContext, LifecycleTransformer lifecycleTransformer, String id, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.getApiObservable(Api.class,"bindNewPhone",id,params)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * One id in, PopupBean out; getPopupyear uses the same shape with PopupYearBean.
     */
    public void getPopup(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<PopupBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getPopup",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Params-free overload whose declared result type is WeChartBean.
     */
    public void getUpdateInfo(LifecycleTransformer lifecycleTransformer, RetrofitCallback<WeChartBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }

    /**
     * Params-based, with a String result.
     */
    public void updateBindState(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * One id under "getPopupyear"; the result is a PopupYearBean.
     */
    public void getPopupyear(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<PopupYearBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getPopupyear",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Reads the current user id without a login check, so it expects a logged-in user; studyTotal,
     * by contrast, checks first.
     */
    public void courseEliminate(Context mContext, LifecycleTransformer lifecycleTransformer, RetrofitCallback<RemainBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"courseEliminate",MyApplication.getApplication().getLoginBean().getUser().getId()+"")
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Params-based, with a List<HbgLevelBean> result.
     */
    public void hbgList(LifecycleTransformer lifecycleTransformer, RequestParams params, RetrofitCallback<List<HbgLevelBean>> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Result is the nested HbgBag.TypeListBean.CombosBean list type, one id in.
     */
    public void levelCombos(Context mContext,LifecycleTransformer lifecycleTransformer,String id,RetrofitCallback<List<HbgBag.TypeListBean.CombosBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"levelCombos",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Params-based, with a RechargeBean result like the other order methods.
     */
    public void createOrderByMix(LifecycleTransformer lifecycleTransformer,RequestParams params,RetrofitCallback<RechargeBean> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }
    /**
     * Params form of getUserBook with the same List<BookBean> result.
     */
    public void getUserBookV2(LifecycleTransformer lifecycleTransformer,RequestParams params,RetrofitCallback<List<BookBean>> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * One id in, HbDetailBean out.
     */
    public void getComboInfo(Context mContext,LifecycleTransformer lifecycleTransformer,String id,RetrofitCallback<HbDetailBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getComboInfo",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * One id in, UserBaseicInfoBean out.
     */
    public void userBasicsInfo(Context mContext,LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<UserBaseicInfoBean>callback){
        mRetrofitManager.getApiObservable(Api.class,"userBasicsInfo",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Result is typed as a String rather than a bean, so any structure has to be read from that
     * String.
     */
    public void getGroupInfoById(Context mContext,LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<String>callback){
        mRetrofitManager.getApiObservable(Api.class,"getGroupInfoById",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * Also declares a String result, unlike getStudentInfo's IBestHomeBean.
     */
    public void getStudentInfoById(Context mContext,LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<String>callback){
        mRetrofitManager.getApiObservable(Api.class,"getStudentInfoById",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }



    /**
     * One id in, RYBean out.
     */
    public void getImToken(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<RYBean>callback){
        mRetrofitManager.getApiObservable(Api.class,"getImToken",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }



    /**
     * Sends id, then targetId; getSettingGroupInfo uses the same pair order.
     */
    public void getGroupInfoByTargetId(Context mContext, LifecycleTransformer lifecycleTransformer,String id,String targetId, RetrofitCallback<List<RyUserBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getGroupInfoByTargetId",id,targetId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }



    /**
     * One id in, List<MailListBean> out.
     */
    public void getMailList(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<List<MailListBean>> callback){
        mRetrofitManager.getApiObservable(Api.class,"getMailList",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }

    /**
     * The key repeats the method name's mixed casing; the result is a RyUserInfo.
     */
    public void getUserInfoByrongCloudUserId(Context mContext, LifecycleTransformer lifecycleTransformer,String id, RetrofitCallback<RyUserInfo> callback){
        mRetrofitManager.getApiObservable(Api.class,"getUserInfoByrongCloudUserId",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }


    /**
     * Sends id, then targetId; one GroupInfoBean comes back.
     */
    public void getSettingGroupInfo(Context mContext, LifecycleTransformer lifecycleTransformer,String id,String targetId, RetrofitCallback<GroupInfoBean> callback){
        mRetrofitManager.getApiObservable(Api.class,"getSettingGroupInfo",id,targetId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * One id in, RyPersonalInfo out; changeNikeName declares the same type.
     */
    public void getRyPersonalInfo(Context mContext, LifecycleTransformer lifecycleTransformer,String id,  RetrofitCallback<RyPersonalInfo> callback){
        mRetrofitManager.getApiObservable(Api.class,"getRyPersonalInfo",id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(mContext,callback));
    }
    /**
     * Params-based, with a RyPersonalInfo result.
     */
    public void changeNikeName(LifecycleTransformer lifecycleTransformer,RequestParams params,RetrofitCallback<RyPersonalInfo> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-based, with a String result.
     */
    public void rankThumbs(LifecycleTransformer lifecycleTransformer,RequestParams params,RetrofitCallback<String> callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,params,callback);
    }

    /**
     * Params-free overload, with a JyReportBean result.
     */
    public void graduation(LifecycleTransformer lifecycleTransformer, RetrofitCallback<JyReportBean>callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }

    /**
     * Params-free overload; the callback is typed Integer rather than String or a bean.
     */
    public void pyqUnread(LifecycleTransformer lifecycleTransformer, RetrofitCallback<Integer>callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }

    /**
     * Params-free overload, with a String result.
     */
    public void imIsEnable(LifecycleTransformer lifecycleTransformer, RetrofitCallback<String>callback){
        mRetrofitManager.call(Api.class,lifecycleTransformer,callback);
    }
}
