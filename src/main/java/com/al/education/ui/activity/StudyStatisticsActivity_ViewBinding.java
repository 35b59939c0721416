/*
 * Connects each @BindView field of StudyStatisticsActivity to its view by id, and releases those
 * references again. The one-argument constructor passes the activity's decor view to the
 * two-argument constructor, which assigns every field with Utils.findRequiredViewAsType. unbind
 * nulls the same fields and can succeed only once per binding object.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.al.education.R;

import rorbin.q.radarview.RadarView;

public class StudyStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. It is set to null by unbind, which marks the binding as cleared.
   */
  private StudyStatisticsActivity target;

  public StudyStatisticsActivity_ViewBinding(StudyStatisticsActivity target) {
    // The decor view contains the content view, so ids from the activity's layout resolve here
    // once its layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every field in turn. A missing id or a view of the wrong class stops binding with an
   * exception, and the quoted field name identifies the failing field.
   */
  public StudyStatisticsActivity_ViewBinding(StudyStatisticsActivity target, View source) {
    this.target = target;

    // The description string appears in the exception message when the view cannot be found or
    // cast.
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.courseImg = Utils.findRequiredViewAsType(source, R.id.courseImg, "field 'courseImg'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.courseNumber = Utils.findRequiredViewAsType(source, R.id.courseNumber, "field 'courseNumber'", TextView.class);
    target.surplusCourse = Utils.findRequiredViewAsType(source, R.id.surplusCourse, "field 'surplusCourse'", TextView.class);
    target.courseLevel = Utils.findRequiredViewAsType(source, R.id.courseLevel, "field 'courseLevel'", TextView.class);
    target.studyDayTotal = Utils.findRequiredViewAsType(source, R.id.studyDayTotal, "field 'studyDayTotal'", TextView.class);
    target.allScoreByTimeSlot = Utils.findRequiredViewAsType(source, R.id.allScoreByTimeSlot, "field 'allScoreByTimeSlot'", TextView.class);
    target.starTotal = Utils.findRequiredViewAsType(source, R.id.starTotal, "field 'starTotal'", TextView.class);
    target.studyTotal = Utils.findRequiredViewAsType(source, R.id.studyTotal, "field 'studyTotal'", TextView.class);
    target.enrollmentTime = Utils.findRequiredViewAsType(source, R.id.enrollmentTime, "field 'enrollmentTime'", TextView.class);
    target.totalCourse = Utils.findRequiredViewAsType(source, R.id.totalCourse, "field 'totalCourse'", TextView.class);
    target.totalCourseCount = Utils.findRequiredViewAsType(source, R.id.totalCourseCount, "field 'totalCourseCount'", TextView.class);
    target.surplusCourseCount = Utils.findRequiredViewAsType(source, R.id.surplusCourseCount, "field 'surplusCourseCount'", TextView.class);
    target.totalFlower = Utils.findRequiredViewAsType(source, R.id.totalFlower, "field 'totalFlower'", TextView.class);
    target.totalSubject = Utils.findRequiredViewAsType(source, R.id.totalSubject, "field 'totalSubject'", TextView.class);
    target.avgScore = Utils.findRequiredViewAsType(source, R.id.avgScore, "field 'avgScore'", TextView.class);
    target.tv_Wjdh = Utils.findRequiredViewAsType(source, R.id.tv_Wjdh, "field 'tv_Wjdh'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyStatisticsActivity target = this.target;
    // A second call finds target already null and throws, so unbind runs its clearing work at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbind.
    target.radarView = null;
    target.llContainer = null;
    target.ll_top = null;
    target.ll_nodata = null;
    target.courseImg = null;
    target.courseName = null;
    target.courseNumber = null;
    target.surplusCourse = null;
    target.courseLevel = null;
    target.studyDayTotal = null;
    target.allScoreByTimeSlot = null;
    target.starTotal = null;
    target.studyTotal = null;
    target.enrollmentTime = null;
    target.totalCourse = null;
    target.totalCourseCount = null;
    target.surplusCourseCount = null;
    target.totalFlower = null;
    target.totalSubject = null;
    target.avgScore = null;
    target.tv_Wjdh = null;
  }
}
