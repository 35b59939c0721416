/*
 * Holds a learner's study statistics parsed from JSON by Gson, plus a list of per-level
 * ReportDetailListBean rows. Several getters shape values for display: getForeignTalk rounds to
 * two decimals, and the String getters for enrollment time and course counts return "--" in place
 * of a missing value. Numeric fields default to 0 when the JSON lacks them, so a real 0 cannot be
 * told apart from an absent key. The fields mix int, double and String, and a JSON value that
 * cannot be read as its field's type, such as a non-numeric string for an int, makes Gson throw
 * during parsing.
 */
package com.al.education.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

/**
 * 学习统计实体类
 */

public class StudyStatisticsBean {
    /**
     * enrollmentTime : 871
     * totalCourse : 900
     * totalCourseCount : 5
     * surplusCourseCount : 4
     * totalFlower : 90
     * totalSubject : 500
     * avgScore : 88
     * allScoreByTimeSlot : 21
     * completionRate : 98
     * practiceTime : 219
     * reportDetailList : [{"courseName":"珠心算-(一)","courseNumber":1,"courseImg":"","courseLevel":""}]
     * attendCourseTotal:上课次数
     * studyDayTotal: 在学天数
     * starTotal: 获得红花
     * foreignTalk：适合指数
     * studyTotal；学科
     */


    private int studyDayTotal;
    private int attendCourseTotal;
    private int starTotal;
    /**
     * Stored at full precision; only the getter rounds. As a result, calling setForeignTalk and
     * then getForeignTalk can return a different number than was set.
     */
    private double foreignTalk;
    /**
     * Kept as a String, and its getter treats only null as missing.
     */
    private String enrollmentTime;
    private String totalCourse;
    private String totalCourseCount;
    private String surplusCourseCount;
    private int totalFlower;
    private int totalSubject;
    private int avgScore;
    /**
     * Unlike foreignTalk, these two doubles are returned exactly as parsed, with no rounding.
     */
    private double allScoreByTimeSlot;
    private double completionRate;
    private int practiceTime;
    private List<ReportDetailListBean> reportDetailList;
    private int studyTotal;

    /**
     * Creates a new Gson per call. The nested list is filled with ReportDetailListBean rows, and a
     * null or empty input returns null.
     */
    public static StudyStatisticsBean objectFromData(String str) {

        return new Gson().fromJson(str, StudyStatisticsBean.class);
    }

    public int getStudyDayTotal() {
        return studyDayTotal;
    }

    public void setStudyDayTotal(int studyDayTotal) {
        this.studyDayTotal = studyDayTotal;
    }

    public int getAttendCourseTotal() {
        return attendCourseTotal;
    }

    public void setAttendCourseTotal(int attendCourseTotal) {
        this.attendCourseTotal = attendCourseTotal;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    /**
     * Formats the value with two decimals and parses the text back, which rounds it to two places.
     * For example, 3.14159 becomes "3.14" and then 3.14.
     */
    public double getForeignTalk() {


        try {
            // rounded to two decimals; fixed locale so the text parses back
            return   Double.valueOf(String.format(Locale.US, "%.2f", foreignTalk));
        } catch (Exception e) {
            // Any exception thrown while formatting or parsing makes the getter report 0 instead
            // of propagating.
            return 0;

        }

    }

    public void setForeignTalk(double foreignTalk) {
        this.foreignTalk = foreignTalk;
    }

    public int getStudyTotal() {
        return studyTotal;
    }

    public void setStudyTotal(int studyTotal) {
        this.studyTotal = studyTotal;
    }

    /**
     * Only null becomes "--"; an empty string is returned as is. The course-count getters below
     * differ, since they also treat "" as missing.
     */
    public String getEnrollmentTime() {
        return enrollmentTime == null ? "--" : enrollmentTime;
    }

    public void setEnrollmentTime(String enrollmentTime) {
        this.enrollmentTime = enrollmentTime;
    }

    /**
     * TextUtils.isEmpty turns both null and "" into the placeholder "--". For example, JSON
     * without a totalCourse key shows "--", which is display text and must not be parsed as a
     * number.
     */
    public String getTotalCourse() {
        if (TextUtils.isEmpty(totalCourse))
            return "--";
        else
            return totalCourse;
    }

    public void setTotalCourse(String totalCourse) {
        this.totalCourse = totalCourse;
    }

    /**
     * Follows the same null-or-empty rule as getTotalCourse, returning "--" for a missing count.
     */
    public String getTotalCourseCount() {
        if (TextUtils.isEmpty(totalCourseCount))
            return "--";
        else
            return totalCourseCount;
    }

    public void setTotalCourseCount(String totalCourseCount) {
        this.totalCourseCount = totalCourseCount;
    }

    /**
     * Follows the same null-or-empty rule, so a remaining count of "" or null displays as "--".
     */
    public String getSurplusCourseCount() {
        if (TextUtils.isEmpty(surplusCourseCount))
            return "--";
        else
            return surplusCourseCount;
    }

    public void setSurplusCourseCount(String surplusCourseCount) {
        this.surplusCourseCount = surplusCourseCount;
    }

    public int getTotalFlower() {
        return totalFlower;
    }

    public void setTotalFlower(int totalFlower) {
        this.totalFlower = totalFlower;
    }

    public int getTotalSubject() {
        return totalSubject;
    }

    public void setTotalSubject(int totalSubject) {
        this.totalSubject = totalSubject;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public double getAllScoreByTimeSlot() {
        return allScoreByTimeSlot;
    }

    public void setAllScoreByTimeSlot(double allScoreByTimeSlot) {
        this.allScoreByTimeSlot = allScoreByTimeSlot;
    }

    public double getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(double completionRate) {
        this.completionRate = completionRate;
    }

    public int getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(int practiceTime) {
        this.practiceTime = practiceTime;
    }

    /**
     * Null when the JSON omits reportDetailList.
     */
    public List<ReportDetailListBean> getReportDetailList() {
        return reportDetailList;
    }

    public void setReportDetailList(List<ReportDetailListBean> reportDetailList) {
        this.reportDetailList = reportDetailList;
    }

    /**
     * One row of the report list. It is static so Gson can build it on its own, and all of its
     * getters return fields unchanged, without the "--" fallbacks the outer class uses.
     */
    public static class ReportDetailListBean {
        /**
         * courseName : 珠心算-(一)
         * courseNumber : 1
         * courseImg :
         * courseLevel :
         */

        private String courseName; //等级名称
        private int courseNumber; //购买等级数量
        private String courseImg;
        private String courseLevel;
        private String lockFrozenState;
        private int userId;
        private int courseLevelId;
        private int surplusCourse;

        /**
         * Parses a single row from its own JSON object string, using a new Gson per call.
         */
        public static ReportDetailListBean objectFromData(String str) {

            return new Gson().fromJson(str, ReportDetailListBean.class);
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getCourseNumber() {
            return courseNumber;
        }

        public void setCourseNumber(int courseNumber) {
            this.courseNumber = courseNumber;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public String getCourseLevel() {
            return courseLevel;
        }

        public void setCourseLevel(String courseLevel) {
            this.courseLevel = courseLevel;
        }

        public String getLockFrozenState() {
            return lockFrozenState;
        }

        public void setLockFrozenState(String lockFrozenState) {
            this.lockFrozenState = lockFrozenState;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getCourseLevelId() {
            return courseLevelId;
        }

        public void setCourseLevelId(int courseLevelId) {
            this.courseLevelId = courseLevelId;
        }

        public int getSurplusCourse() {
            return surplusCourse;
        }

        public void setSurplusCourse(int surplusCourse) {
            this.surplusCourse = surplusCourse;
        }
    }
}
