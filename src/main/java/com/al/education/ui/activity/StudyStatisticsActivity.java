/*
 * Loads the current user's study report and fills a statistics screen with it. initData shows a
 * loading indicator and calls studyTotal. On success, the first entry of the report detail list
 * fills the top course card, and the remaining entries go to createView, which inflates one item
 * row per course into llContainer. The summary totals are then written into their text views with
 * unit suffixes. The @BindView fields are filled by ButterKnife in onCreate and read by the
 * callback when the response arrives.
 */
package com.al.education.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.StudyStatisticsBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

import rorbin.q.radarview.RadarView;

public class StudyStatisticsActivity extends BaseMvpActivity {

    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.courseImg)
    ImageView courseImg;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.courseNumber)
    TextView courseNumber;
    @BindView(R.id.surplusCourse)
    TextView surplusCourse;
    @BindView(R.id.courseLevel)
    TextView courseLevel;
    @BindView(R.id.studyDayTotal)
    TextView studyDayTotal;
    @BindView(R.id.allScoreByTimeSlot)
    TextView allScoreByTimeSlot;
    @BindView(R.id.starTotal)
    TextView starTotal;
    @BindView(R.id.studyTotal)
    TextView studyTotal;
    @BindView(R.id.enrollmentTime)
    TextView enrollmentTime;
    @BindView(R.id.totalCourse)
    TextView totalCourse;
    @BindView(R.id.totalCourseCount)
    TextView totalCourseCount;
    @BindView(R.id.surplusCourseCount)
    TextView surplusCourseCount;
    @BindView(R.id.totalFlower)
    TextView totalFlower;
    @BindView(R.id.totalSubject)
    TextView totalSubject;
    @BindView(R.id.avgScore)
    TextView avgScore;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_Wjdh)
    TextView tv_Wjdh;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this runs; it fills them through
        // StudyStatisticsActivity_ViewBinding, which looks each id up in the window's decor view,
        // so it must follow super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        settitle("学习统计");
    }

    @Override
    public void initData() {
        showLoading();
        ApiRepository.getInstance().studyTotal(this, getLt(), new RetrofitCallback<StudyStatisticsBean>() {
            @Override
            public void onSuccess(ResultModel<StudyStatisticsBean> statisticsBeanResultModel) {
                hideLoading();
                // When data is null, only showError(2, "") runs, and every statistics view keeps
                // its layout default.
                if (statisticsBeanResultModel.getData() != null) {

                    showError(999, "");
                    // A null or empty detail list hides the top card and shows the no-data layout,
                    // but the summary totals below are still filled in.
                    if (statisticsBeanResultModel.getData().getReportDetailList() != null && statisticsBeanResultModel.getData().getReportDetailList().size() > 0) {
                        StudyStatisticsBean.ReportDetailListBean bean = statisticsBeanResultModel.getData().getReportDetailList().get(0);
                        GlideUtils.getIns().loadImg(courseImg, bean.getCourseImg(), DpTools.dp2px(15));
                        // Appending "" turns a number into its decimal text and a null getter
                        // result into the text "null".
                        courseName.setText(bean.getCourseName() + "");
                        courseNumber.setText(bean.getCourseNumber() + "");
                        surplusCourse.setText(bean.getSurplusCourse() + "");
                        courseLevel.setText(bean.getCourseLevel() + "");
                        // The list is changed in place: removing entry 0 leaves courses two to n
                        // for createView. For example, 3 courses give one top card plus 2 rows.
                        // With a single course createView is not called, so llContainer is not
                        // cleared.
                        if (statisticsBeanResultModel.getData().getReportDetailList().size() > 1) {
                            statisticsBeanResultModel.getData().getReportDetailList().remove(0);
                            createView(statisticsBeanResultModel.getData().getReportDetailList());
                        }
                    } else {
                        ll_top.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }

                    // Each total gets its unit appended. For example, a studyDayTotal of 12 shows
                    // "12天". The allScoreByTimeSlot view shows getAttendCourseTotal with "时".
                    studyDayTotal.setText(statisticsBeanResultModel.getData().getStudyDayTotal() + "天");
                    allScoreByTimeSlot.setText(statisticsBeanResultModel.getData().getAttendCourseTotal() + "时");
                    starTotal.setText(statisticsBeanResultModel.getData().getStarTotal() + "颗");
                    studyTotal.setText(statisticsBeanResultModel.getData().getStudyTotal() + "分钟");
                    tv_Wjdh.setText(statisticsBeanResultModel.getData().getForeignTalk() + "分钟");
                    totalCourse.setText(statisticsBeanResultModel.getData().getTotalCourse() + "");
                    enrollmentTime.setText(statisticsBeanResultModel.getData().getEnrollmentTime() + "");
                    totalCourseCount.setText(statisticsBeanResultModel.getData().getTotalCourseCount() + "");
                    surplusCourseCount.setText(statisticsBeanResultModel.getData().getSurplusCourseCount() + "");
                    totalFlower.setText(statisticsBeanResultModel.getData().getTotalFlower() + "");
                    totalSubject.setText(statisticsBeanResultModel.getData().getTotalSubject() + "");
                    avgScore.setText(statisticsBeanResultModel.getData().getAvgScore() + "");


                } else {
                    showError(2, "");
                }

            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                // A failed request shows the error message and stops the loading indicator. The
                // views are left untouched.
                showError(2, errorModel.getErrorMsg());
                hideLoading();
            }
        });
    }

    /**
     * Builds one row per course from the given list, in list order. The caller has already removed
     * the course shown in the top card.
     */
    private void createView(List<StudyStatisticsBean.ReportDetailListBean> reportDetailList) {
        // Clearing first means a repeated response replaces the earlier rows instead of adding to
        // them.
        llContainer.removeAllViews();
        for (int i=0;i<reportDetailList.size();i++) {
        // With a null root, the item's own layout_ attributes are not applied; addView gives the
        // row the container's default layout params.
        View v = LayoutInflater.from(this).inflate(R.layout.studystatictics_item,null);
            // These locals shadow the activity's bound fields. Each lookup is scoped to the
            // freshly inflated row v.
            ImageView courseImg =v.findViewById(R.id.img_book);
            TextView  courseName =v.findViewById(R.id.courseName);
            TextView  courseNumber =v.findViewById(R.id.courseNumber);
            TextView  surplusCourse =v.findViewById(R.id.surplusCourse);
            TextView  courseLevel =v.findViewById(R.id.courseLevel);
            GlideUtils.getIns().loadImg(courseImg, reportDetailList.get(i).getCourseImg(), DpTools.dp2px(15));
            courseName.setText(reportDetailList.get(i).getCourseName() + "");
            courseNumber.setText(reportDetailList.get(i).getCourseNumber() + "");
            surplusCourse.setText(reportDetailList.get(i).getSurplusCourse() + "");
            courseLevel.setText(reportDetailList.get(i).getCourseLevel() + "");
            llContainer.addView(v);
        }

    }


    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_studystatistics;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns no presenter; the request is made directly through ApiRepository.
        return null;
    }

}
