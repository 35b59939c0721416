/*
 * Holds counts of remaining lessons parsed from JSON by Gson: two totals at the top level and a
 * list of per-package entries in the nested SetMealNameBean. Every count is a String exactly as it
 * appears in the JSON, so callers must parse it before doing any arithmetic. Both classes have
 * their own objectFromData, so a single package entry can be parsed alone as well as inside the
 * list.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.util.List;

public class RemainBean {


    private String userSurplusLessonOfDbCourse; //地宝 用户剩余课程数

    private String userSurplusLessonOfBabyTalk; //友宝 用户剩余课程数

    /**
     * Null when the JSON has no setMealName key, while an empty JSON array gives an empty list, so
     * callers must handle both cases.
     */
    private List<SetMealNameBean> setMealName;
    /**
     * Creates a new Gson per call. Gson fills the nested list with SetMealNameBean elements, using
     * the field's generic type to know what to build.
     */
    public static RemainBean objectFromData(String str) {

        return new Gson().fromJson(str, RemainBean.class);
    }
    public String getUserSurplusLessonOfDbCourse() {
        return userSurplusLessonOfDbCourse;
    }

    public void setUserSurplusLessonOfDbCourse(String userSurplusLessonOfDbCourse) {
        this.userSurplusLessonOfDbCourse = userSurplusLessonOfDbCourse;
    }

    public String getUserSurplusLessonOfBabyTalk() {
        return userSurplusLessonOfBabyTalk;
    }

    public void setUserSurplusLessonOfBabyTalk(String userSurplusLessonOfBabyTalk) {
        this.userSurplusLessonOfBabyTalk = userSurplusLessonOfBabyTalk;
    }

    public List<SetMealNameBean> getSetMealName() {
        return setMealName;
    }

    public void setSetMealName(List<SetMealNameBean> setMealName) {
        this.setMealName = setMealName;
    }

    /**
     * One package entry. It extends BaseTypeBean, and all four of its fields are kept as Strings
     * with no fallback values.
     */
    public static class SetMealNameBean extends BaseTypeBean{

        private String offlineCourseType; // 套餐类型

        private String stringOfBabyTalk; // 友宝剩余课时

        private String stringOfOffline; // 线上部分剩余课程

        private String stringTotalCourse; // 总课时

        public String getStringTotalCourse() {
            return stringTotalCourse;
        }

        public void setStringTotalCourse(String stringTotalCourse) {
            this.stringTotalCourse = stringTotalCourse;
        }

        public String getStringOfBabyTalk() {
            return stringOfBabyTalk;
        }

        public void setStringOfBabyTalk(String stringOfBabyTalk) {
            this.stringOfBabyTalk = stringOfBabyTalk;
        }

        public static SetMealNameBean objectFromData(String str) {

            return new Gson().fromJson(str, SetMealNameBean.class);
        }

        public String getOfflineCourseType() {
            return offlineCourseType;
        }

        public void setOfflineCourseType(String offlineCourseType) {
            this.offlineCourseType = offlineCourseType;
        }

        public String getStringOfOffline() {
            return stringOfOffline;
        }

        public void setStringOfOffline(String stringOfOffline) {
            this.stringOfOffline = stringOfOffline;
        }
    }
}
