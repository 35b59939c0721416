/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, from which Retrofit builds an
 * implementation at runtime; each method binds one verb and a relative path, resolved against the
 * base URL of the Retrofit instance that creates it. Every method except download returns an
 * RxJava 2 Observable, which sends nothing until subscribed and then emits the decoded body once,
 * so that Retrofit instance needs an RxJava 2 call adapter factory registered. Caller data reaches
 * the server as @Path segments, as a RequestParams map spread into the query string by @QueryMap,
 * or as a RequestParams object written as the body by @Body. Apart from update and download, each
 * response is typed as the generic ResultModel envelope, and the registered converter decodes the
 * payload from that full generic return type.
 */
package com.al.education.net.http.api;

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
import com.al.education.bean.HbgBookBean;
import com.al.education.bean.HbgBookTypeBean;
import com.al.education.bean.HbgDetail;
import com.al.education.bean.HbgLevelBean;
import com.al.education.bean.HbgListBean;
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
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Api {
    /**
     * A GET cannot carry a body, so the login parameters travel in the URL query string; a map
     * holding key=value becomes talk/app/wechat/oauth?key=value.
     */
    @GET("talk/app/wechat/oauth")
    Observable<ResultModel<LoginBean>> login(@QueryMap RequestParams m);

    @GET("talk/app/home/getHome")
    Observable<ResultModel<HomeBean>> getHome(@QueryMap RequestParams m);

    /**
     * Path values are URL-encoded because encoded is left false: a themeId of "a/b" is sent as
     * a%2Fb inside one segment, not as an extra path level, and a null themeId throws
     * IllegalArgumentException before any request goes out.
     */
    @GET("talk/app/home/getArByPage/{themeId}")
    Observable<ResultModel<List<ThemeBean>>> getArByPage(@Path("themeId") String themeId);

    @GET("talk/app/version/check")
    Observable<ResultModel<CheckBean>> check(@QueryMap RequestParams m);

    @GET("talk/app/common/study/count/{userId}")
    Observable<ResultModel<StudyStatisticsBean>> studyTotal(@Path("userId") String userId);

    @GET("talk/app/common/practice/{userId}")
    Observable<ResultModel<IBestHomeBean>> getStudentInfo(@Path("userId") String userId);

    @GET("talk/app/user/courseEliminate/{userId}")
    Observable<ResultModel<RemainBean>> courseEliminate(@Path("userId") String userId);

    /**
     * The RequestParams object is handed to the registered converter as the request body, so its
     * wire format and field names depend on that converter, not on this interface.
     */
    @POST("talk/app/course/getCourseTypeList")
    Observable<ResultModel<List<GameBean>>> getCourseTypeList(@Body RequestParams m);

    @POST("talk/app/course/getUserLesson/{userId}/{courseState}")
    Observable<ResultModel<List<CourseBean>>> getUserLesson(@Path("userId") String userId, @Path("courseState") String courseState);

    @POST("talk/app/course/getTypeDetail/{typeId}")
    Observable<ResultModel<CouseDetailBean>> getTypeDetail(@Path("typeId") String typeId);

    @POST("talk/app/performanceList/getPerformanceList")
    Observable<ResultModel<RankBeanAll>> getPerformanceList(@Body RequestParams m);

    @POST("talk/app/star/info")
    Observable<ResultModel<StarInfoBean>> starInfo();

    @POST("talk/app/star/record")
    Observable<ResultModel<StarRecordBean>> starRecord(@Body RequestParams m);

    /**
     * Fills {type} under goods/getPopup; getPopupyear and graduation further down use the separate
     * popup/getPopup path.
     */
    @POST("talk/app/goods/getPopup/{type}")
    Observable<ResultModel<PopupBean>> getPopup(@Path("type") String type);

    @POST("talk/app/star/exchange")
    Observable<ResultModel<String>> exchangeSj(@Body RequestParams m);

    /**
     * 获取未读消息数量
     */
    @POST("talk/app/userNoticeLog/getUserUnReadNum/{userId}")
    Observable<ResultModel<MessageReadNumBean>> getUserUnReadNum(@Path("userId") String id);


    @POST("talk/app/user/getUpdateInfo")
    Observable<ResultModel<WeChartBean>> getUpdateInfo();

    /**
     * 是否绑定账号
     */
    @GET("talk/app/user/updateBindState")
    Observable<ResultModel<String>> updateBindState(@QueryMap RequestParams m);

    /**
     * 账号绑定成功
     */
    @POST("talk/app/user/updateBindChatState")
    Observable<ResultModel<String>> updateBindChatState();

    @POST("talk/app/userNoticeLog/getUserNoticeLog")
    Observable<ResultModel<String>> getUserNoticeLog(@Body RequestParams body);

    /**
     * 绑定手机号
     */
    @POST("talk/app/login/bindPhone")
    Observable<ResultModel<LoginBean.UserBean>> bindPhone(@Body RequestParams body);


    /**
     * Decodes into the same nested LoginBean.UserBean type as bindPhone above and appLogin below,
     * so all three hand the caller the same user shape.
     */
    @POST("talk/app/login/bindUser")
    Observable<ResultModel<LoginBean.UserBean>> bindUser(@Body RequestParams body);

    /**
     * 修改绑定手机号
     */
    @POST("talk/app/user/bindNewPhone/{dense}")
    Observable<ResultModel<String>> bindNewPhone(@Path("dense") String dense, @Body RequestParams body);


    /**
     * 验证码
     */
    @POST("talk/app/common/sendCode")
    Observable<ResultModel<String>> sendCode(@Body RequestParams body);

    /**
     * A GET with a query map, like login; the payload is typed as a plain String, not as a bean.
     */
    @GET("talk/app/common/uploadToken")
    Observable<ResultModel<String>> uploadToken(@QueryMap RequestParams m);


    /**
     * 登录
     */
    @POST("talk/app/login")
    Observable<ResultModel<LoginBean.UserBean>> appLogin(@Body RequestParams body);


    /**
     * 信息更新
     */
    @PUT("talk/app/user/update")
    Observable<UserBean> update(@Body RequestParams body);


    /**
     * Uses the same notFinish/news/{...} path shape as changeNewsState and deleteNews below; here
     * the last segment is a user id and the verb is GET, while those two put a news id there.
     */
    @GET("talk/app/myPractice/notFinish/news/{userId}")
    Observable<ResultModel<List<IBestNewsBean>>> getAllNews(@Path("userId") String id);

    @PATCH("talk/app/myPractice/notFinish/news/{newsId}")
    Observable<ResultModel<String>> changeNewsState(@Path("newsId") String newsId);



    /**
     * DELETE has no body here; the news id in the path is the only input.
     */
    @DELETE("talk/app/myPractice/notFinish/news/{newsId}")
    Observable<ResultModel<String>> deleteNews(@Path("newsId") String newsId);

    /**
     * 待练习、已练习
     */
    @GET("talk/app/myPractice/allPractice/{userId}/{state}")
    Observable<ResultModel<List<MyPracticeBean>>> allPractice(@Path("userId") String id, @Path("state") String hasFinish);


    /**
     * Three path values; a null in any of them fails the request before it is sent, and each is
     * encoded separately.
     */
    @GET("talk/app/myPractice/notFinish/content/{practiceId}/{userId}/{practiceType}")
    Observable<ResultModel<PracticeBean>> getPracticeContent(@Path("practiceId") String practiceId, @Path("userId") String userId,
                                                             @Path("practiceType") String practiceType);

    @GET("talk/app/myPractice/press")
    Observable<ResultModel<List<MaterialPressBean>>> getPress();

    @POST("talk/app/myPractice/textbook/page")
    Observable<ResultModel<PracticeBean>> textbook(@Body RequestParams body);


    /**
     * materialName is free text placed in a path segment, so it is percent-encoded: "Unit 1" is
     * sent as Unit%201.
     */
    @GET("talk/app/myPractice/material/{userId}/{pressId}/{materialName}")
    Observable<ResultModel<List<MeaterialBean>>> material(@Path("userId") String userId, @Path("pressId") String pressId, @Path("materialName") String materialName);

    @GET("talk/app/myPractice/unit/{materialId}")
    Observable<ResultModel<List<UnitBean>>> unit(@Path("materialId") String materialId);


    @GET("talk/app/myPractice/notFinish/describe/{userId}/{practiceId}")
    Observable<ResultModel<DescribeBean>> describe(@Path("userId") String userId, @Path("practiceId") String practiceId);

    @GET("talk/app/myPractice/alreadyFinish/score/{userId}/{practiceId}")
    Observable<ResultModel<ScoreBean>> score(@Path("userId") String userId, @Path("practiceId") String practiceId);


    /**
     * Mixes both input styles: userId 5 with a map holding key=value gives
     * talk/app/myPractice/notFinish/opinion/5?key=value.
     */
    @GET("talk/app/myPractice/notFinish/opinion/{userId}")
    Observable<ResultModel<String>> opinion(@Path("userId") String userId, @QueryMap RequestParams m);


    /**
     * PATCH with only path values, so Retrofit sends an empty body.
     */
    @PATCH("talk/app/myPractice/alreadyNot/share/{userId}/{practiceId}")
    Observable<ResultModel<String>> updateUserShare(@Path("userId") String userId, @Path("practiceId") String id);


    /**
     * 提交
     */
    @POST("talk/app/myPractice/notFinish/submit")
    Observable<ResultModel<String>> submit(@Body RequestParams body);

    /**
     * 是否提交
     */
    @GET("talk/app/myPractice/allPractice/alreadyNot/{userId}/{practiceId}")
    Observable<ResultModel<DescribeBean>> alreadyNot(@Path("userId") String userId, @Path("practiceId") String id);


    /**
     * The phone number travels as a path segment, so it is encoded and becomes part of the request
     * URL.
     */
    @GET("talk/app/user/checkPhone/{mobile}")
    Observable<ResultModel<UpdateInfoBean1>> checkPhone(@Path("mobile") String phone);


    /**
     * 反馈
     */
    @POST("talk/app/user/userFeedback")
    Observable<ResultModel<String>> userFeedback(@Body RequestParams m);


    /**
     * 检测各种用户信息是否填写
     */
    @POST("talk/app/user/checkUserInfo")
    Observable<ResultModel<String>> checkUserInfo(@Body RequestParams body);


    /**
     * 个人基本信息
     */
    @GET("talk/app/user/userBasicsInfo/{userId}")
    Observable<ResultModel<UserBaseicInfoBean>> userBasicsInfo(@Path("userId") String id);

    /**
     * 提升级别
     */
    @POST("talk/app/user/updateUserLearn")
    Observable<ResultModel<ChangeleveBean>> updateUserLearn(@Body RequestParams body);

    /**
     * 阅读消息
     */
    @POST("talk/app/notice/read")
    Observable<ResultModel<MessageBean>> readn(@Body RequestParams body);


    /**
     * A POST whose inputs are both path values; the body is empty.
     */
    @POST("talk/app/coursePackage/package/{userId}/{typeId}")
    Observable<ResultModel<List<LevelBean>>> coursePackage(@Path("userId") String id, @Path("typeId") String typeId);

    /**
     * 优惠码套餐
     */
    @POST("talk/app/coursePackage/packageByCode/{userId}/{code}")
    Observable<ResultModel<List<CodeBean>>> coursePackageGetInfo(@Path("userId") String id, @Path("code") String codesd);


    @GET("talk/app/chat/group/one/{groupId}")
    Observable<ResultModel<String>> getGroupInfoById(@Path("groupId") String groupId);


    @GET("talk/app/chat/member/detail/{memberId}")
    Observable<ResultModel<RyPersonalInfo>> getRyPersonalInfo(@Path("memberId") String id);

    @GET("talk/app/chat/member/mail/{memberId}")
    Observable<ResultModel<List<MailListBean>>> getMailList(@Path("memberId") String id);

    @GET("talk/app/chat/member/teacher/{rongCloudUserId}")
    Observable<ResultModel<RyUserInfo>> getUserInfoByrongCloudUserId(@Path("rongCloudUserId") String id);

    /**
     * getImToken below requests this same path; the two differ only in how the payload is decoded,
     * String here and RYBean there, and each call is its own request.
     */
    @GET("talk/app/chat/member/student/{userId}")
    Observable<ResultModel<String>> getStudentInfoById(@Path("userId") String userId);

    @GET("talk/app/chat/member/student/{userId}")
    Observable<ResultModel<RYBean>> getImToken(@Path("userId") String id);

    @GET("talk/app/chat/group/info/{groupId}/{memberId}")
    Observable<ResultModel<GroupInfoBean>> getSettingGroupInfo(@Path("groupId") String groupId,
                                                               @Path("memberId") String id);

    @GET("talk/app/chat/group/memberInfo/{targetId}/{type}")
    Observable<ResultModel<List<RyUserBean>>> getGroupInfoByTargetId(@Path("targetId") String targetId,
                                                                     @Path("type") String type);


    /**
     * PATCH with a body: the RequestParams object is written by the converter, unlike the
     * body-less PATCH calls above.
     */
    @PATCH("talk/app/chat/group/remake")
    Observable<ResultModel<String>> changeNikeName(@Body RequestParams body);

    @GET("talk/app/address/getAddressByUser/{userId}")
    Observable<ResultModel<List<AdrressBean>>> getAddressByUser(@Path("userId") String userId);

    @POST("talk/app/address/add ")
    Observable<ResultModel<String>> addAddress(@Body RequestParams m);

    @PUT("talk/app/address/update")
    Observable<ResultModel<String>> updateAdrress(@Body RequestParams m);

    /**
     * DELETE with the address id as its only input; a null id throws before sending.
     */
    @DELETE("talk/app/address/delete/{id}")
    Observable<ResultModel<String>> deleteAdrress(@Path("id") String id);

    @GET("talk/app/page/list/{type}")
    Observable<ResultModel<List<AdBean>>> adlist(@Path("type") String tye);

    /**
     * Returns WXBean in the envelope, while the book order calls below return RechargeBean.
     */
    @POST("talk/app/payOrder/add")
    Observable<ResultModel<WXBean>> addOrder(@Body RequestParams m);


    @DELETE("talk/app/payOrder/delete/{id}")
    Observable<ResultModel<String>> delete(@Path("id") String id);


    /**
     * A GET that puts its map into the query string, for a list of OderBean; an empty map sends
     * the bare path.
     */
    @GET("talk/app/payOrder/getOrder")
    Observable<ResultModel<List<OderBean>>> getOrder(@QueryMap RequestParams m);

    /**
     * POST with only the order code in the path, so the body is empty; confirm below has the same
     * shape.
     */
    @POST("talk/app/mallOrder/details/{orderCode}")
    Observable<ResultModel<OderDetailsBean>> details(@Path("orderCode") String orderCode);

    @POST("talk/app/mallOrder/confirm/{orderCode}")
    Observable<ResultModel<String>> confirm(@Path("orderCode") String orderCode);


    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);

    /**
     * Decodes into the same ExchangeOderBean type as getBook further down.
     */
    @POST("talk/app/mallOrder/list")
    Observable<ResultModel<ExchangeOderBean>> mallOrderList(@Body RequestParams m);

    @POST("talk/app/common/jpush")
    Observable<ResultModel<String>> jpush(@Body RequestParams m);


    @PATCH("talk/app/common/jpush/{userId}")
    Observable<ResultModel<String>> unJpush(@Path("userId") String id);


    /**
     * POST with only the user id in the path, as are the ticket account calls that follow, so each
     * sends an empty body.
     */
    @POST("talk/app/ticket/getActivity/{userId}")
    Observable<ResultModel<ActivityBean>> getActivity(@Path("userId") String id);

    @POST("talk/app/ticket/ticketAccountAndRecharge/{userId}")
    Observable<ResultModel<MyCountingBean>> ticketAccountAndRecharge(@Path("userId") String id);


    @POST("talk/app/ticket/getTicketAccount/{userId}")
    Observable<ResultModel<TicketAccountBean>> getTicketAccount(@Path("userId") String id);

    @POST("talk/app/ticket/getTicketAccountRecord/{userId}")
    Observable<ResultModel<List<TicketAccountRecordBean>>> getTicketAccountRecord(@Path("userId") String id);

    /**
     * Returns ShareResultBean, the same type as share below, though this one takes a body and
     * share takes path values.
     */
    @POST("talk/app/share/getCrystal")
    Observable<ResultModel<ShareResultBean>> getCrystal(@Body RequestParams body);

    /**
     * Returns RechargeBean, as do createOrderByMix and createOrderByWx below, while
     * createOrderByTicket returns only a String.
     */
    @POST("talk/app/ticket/createRecharge")
    Observable<ResultModel<RechargeBean>> createRecharge(@Body RequestParams body);

    @POST("talk/app/ticket/updateRecord")
    Observable<ResultModel<String>> updateRecord(@Body RequestParams body);

    /**
     * Returns AddClassBean looked up by user id; getTeam below returns the same type looked up by
     * a code in the path.
     */
    @POST("talk/app/team/getTeamByUserId/{userId}")
    Observable<ResultModel<AddClassBean>> getTeamByUserId(@Path("userId") String id);

    @POST("talk/app/team/getTeam/{code}")
    Observable<ResultModel<AddClassBean>> getTeam(@Path("code") String code);

    /**
     * Two path values, with dubbingIndex passed as a String and encoded like any other segment.
     */
    @POST("talk/app/ticket/share/{userId}/{dubbingIndex}")
    Observable<ResultModel<ShareResultBean>> share(@Path("userId") String id, @Path("dubbingIndex") String dubbingIndex);

    @GET("talk/app/user/getInfo/{id}")
    Observable<ResultModel<LoginBean.UserBean>> getInfo(@Path("id") String id);

    @POST("talk/app/user/getStar/{id}")
    Observable<ResultModel<StarBean>> getStar(@Path("id") String id);


    @POST("talk/app/team/bindTeam/{userId}/{teamId}")
    Observable<ResultModel<String>> bindTeam(@Path("userId") String id, @Path("teamId") String teamId);

    /**
     * No arguments; a POST with an empty body.
     */
    @POST("talk/app/user/activityWelfare")
    Observable<ResultModel<ActivityWelfareBean>> activityWelfare();

    @POST("talk/app/activeCode/exchangeCode")
    Observable<ResultModel<ExchangeCodeBean>> exchangeCode(@Body RequestParams m);

    @POST("talk/app/user/commonProblem")
    Observable<ResultModel<List<QuestBean>>> commonProblem();


    /**
     * GET with the combo id in the path, decoded into HbDetailBean.
     */
    @GET("talk/app/book/comboInfo/{bookComboId}")
    Observable<ResultModel<HbDetailBean>> getComboInfo(@Path("bookComboId") String bookComboId);

    @POST("talk/app/book/createOrderByMix")
    Observable<ResultModel<RechargeBean>> createOrderByMix(@Body RequestParams m);

    @POST("talk/app/book/createOrderByWx")
    Observable<ResultModel<RechargeBean>> createOrderByWx(@Body RequestParams m);

    @POST("talk/app/book/createOrderByTicket")
    Observable<ResultModel<String>> createOrderByTicket(@Body RequestParams m);

    /**
     * Two path values in a POST with an empty body.
     */
    @POST("talk/app/book/getBook/{userId}/{bookId}")
    Observable<ResultModel<ExchangeOderBean>> getBook(@Path("userId") String id, @Path("bookId") String bookId);

    @POST("talk/app/book/getBookList/{userId}")
    Observable<ResultModel<List<BookBean>>> getBookList(@Path("userId") String id);

    @POST("talk/app/book/getBookPackage/{userId}")
    Observable<ResultModel<List<BookPackageBean>>> getBookPackage(@Path("userId") String id);

    /**
     * Same List of BookBean type as getBookList, with the user id in the path; getUserBookV2 below
     * uses a GET with a query map instead.
     */
    @POST("talk/app/book/getUserBook/{userId}")
    Observable<ResultModel<List<BookBean>>> getUserBook(@Path("userId") String id);

    @GET("talk/app/book/v2/getUserBook")
    Observable<ResultModel<List<BookBean>>> getUserBookV2(@QueryMap RequestParams m);

    /**
     * Multi-line declaration with two path values; the empty-body POST rule applies.
     */
    @POST("talk/app/book/getUserBookDubbing/{userId}/{bookId}")
    Observable<ResultModel<BookDubbean>> getUserBookDubbing(@Path("userId") String id,
                                                            @Path("bookId") String bookId);

    @POST("talk/app/book/deleteDubbing/{userId}/{dubbingId}")
    Observable<ResultModel<String>> deleteDubbing(@Path("userId") String id,
                                                  @Path("dubbingId") String bookId);

    /**
     * POST with a body, decoded into CourseReportBean.
     */
    @POST("talk/app/book/dubbinReport")
    Observable<ResultModel<CourseReportBean>> dubbinReport(@Body RequestParams m);

    /**
     * User id in the path, decoded into IsPushBean.
     */
    @POST("talk/app/book/isPush/{userId}")
    Observable<ResultModel<IsPushBean>> isPush(@Path("userId") String id);

    /**
     * 打开
     */
    @POST("talk/app/book/circle/viewed/{circle}")
    Observable<ResultModel<String>> viewed(@Path("circle") String circle);

    /**
     * 赞朋友圈
     */
    @POST("talk/app/book/thumbsUp/thumbsUp")
    Observable<ResultModel<String>> thumbsUp(@Body RequestParams body);

    /**
     * 朋友圈
     */
    @POST("talk/app/book/circle/list")
    Observable<ResultModel<PyCirclBean>> listPy(@Body RequestParams body);

    /**
     * 未读条数
     */
    @GET("talk/app/book/thumbsUp/unread")
    Observable<ResultModel<Integer>> pyqUnread();


    /**
     * 分类
     */
    @GET("talk/app/book/level/list/{moduleType}/{userId}")
    Observable<ResultModel<List<HbgBag>>> listModule(@Path("moduleType") String moduleType, @Path("userId") String userId);

    /**
     * 绘本选择
     */
    @GET("talk/app/book/level/list")
    Observable<ResultModel<List<HbgLevelBean>>> hbgList(@QueryMap RequestParams m);

    /**
     * The path value sits mid-path: bookLevelId "3" gives talk/app/book/level/3/bookCombos. The
     * result is a list of the nested HbgBag.TypeListBean.CombosBean type.
     */
    @GET("talk/app/book/level/{bookLevelId}/bookCombos")
    Observable<ResultModel<List<HbgBag.TypeListBean.CombosBean>>> levelCombos(@Path("bookLevelId") String bookLevelId);

    /**
     * POST with a body; the result is typed as a String.
     */
    @POST("talk/app/book/circle/release")
    Observable<ResultModel<String>> releasePy(@Body RequestParams body);

    /**
     * 获取绘本排行榜
     */
    @POST("talk/app/rank/v2/list")
    Observable<ResultModel<RankPycBeanAll>> rankBabyTalk(@Body RequestParams body);

    /**
     * 获取绘本
     */
    @POST("talk/app/book/v2/detail")
    Observable<ResultModel<HbgBookBean>> hbgBookDetail(@Body RequestParams m);

    /**
     * POST with a body, decoded into ExchangePackages; xxDetails below has the same input shape.
     */
    @POST("talk/app/book/exchange/view")
    Observable<ResultModel<ExchangePackages>> exchangeView(@Body RequestParams m);

    @POST("talk/app/book/exchange/details")
    Observable<ResultModel<StarDetailBean>> xxDetails(@Body RequestParams m);

    /**
     * POST with a body, decoded into HbgOberBean.
     */
    @POST("talk/app/user/bookOrderPage")
    Observable<ResultModel<HbgOberBean>> bookOrderPage(@Body RequestParams m);

    /**
     * Same endpoint as hbgBookDetail above; only the decoded type differs, HbgDetail here and
     * HbgBookBean there.
     */
    @POST("talk/app/book/v2/detail")
    Observable<ResultModel<HbgDetail>> hbgDetail_V2(@Body RequestParams m);


    /**
     * POST with a body; the payload is typed as a String.
     */
    @POST("talk/app/rank/thumbs")
    Observable<ResultModel<String>> rankThumbs(@Body RequestParams m);

    /**
     * Same GET path as hbgList above but with no query parameters, decoded as a list of
     * HbgBookTypeBean.
     */
    @GET("talk/app/book/level/list")
    Observable<ResultModel<List<HbgBookTypeBean>>> listTypeBook();

    /**
     * listHbg below posts to this same path; this method decodes an HbgListBean, that one a List
     * of NewHbgDataBean.
     */
    @POST("talk/app/book/v2/list")
    Observable<ResultModel<HbgListBean>> listBook(@Body RequestParams m);

    @POST("talk/app/book/v2/list")
    Observable<ResultModel<List<NewHbgDataBean>>> listHbg(@Body RequestParams m);

    @GET("talk/app/teacher/list")
    Observable<ResultModel<List<TeacherBean>>> teacherList();

    /**
     * No arguments; the payload is typed as a String.
     */
    @GET("talk/app/config/im/isEnable")
    Observable<ResultModel<String>> imIsEnable();

    /**
     * No arguments; decoded as a list of HbgModule.
     */
    @GET("talk/app/book/level/module")
    Observable<ResultModel<List<HbgModule>>> hbgModule();

    /**
     * The three learning report calls each post a body and decode a different bean.
     */
    @POST("talk/app/learningReport/learningReportByTimeSlot")
    Observable<ResultModel<StudyReportBean>> learningReportByTimeSlot(@Body RequestParams m);

    @POST("talk/app/learningReport/customLearningReport")
    Observable<ResultModel<ZdyAcdenicBean>> customLearningReport(@Body RequestParams m);

    @POST("talk/app/learningReport/userCustomLearnReport")
    Observable<ResultModel<ZdyReportBean>> userCustomLearnReport(@Body RequestParams m);

    /**
     * Shares the getShareInfo/{...} template with getShareInfo at the end, but this one POSTs a
     * body with a user id in the path, while that one is a GET with a type.
     */
    @POST("talk/app/book/getShareInfo/{userId}")
    Observable<ResultModel<String>> appJoinLearningReport(@Path("userId") String userId, @Body RequestParams m);

    /**
     * The {type} value selects the popup; graduation below hardwires "graduation" into this path.
     */
    @POST("talk/app/popup/getPopup/{type}")
    Observable<ResultModel<PopupYearBean>> getPopupyear(@Path("type") String type);

    /**
     * Sends the same request as getPopupyear("graduation") but decodes the payload as
     * JyReportBean, not PopupYearBean.
     */
    @POST("talk/app/popup/getPopup/graduation")
    Observable<ResultModel<JyReportBean>> graduation();

    /**
     * GET with the type in the path, decoded into HbgShareBean.
     */
    @GET("talk/app/book/getShareInfo/{type}")
    Observable<ResultModel<HbgShareBean>> getShareInfo(@Path("type") String type);

}
