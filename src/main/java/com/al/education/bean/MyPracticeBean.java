/*
 * Models one practice record, parsed from JSON by Gson in objectFromData, with accessors that
 * store and return fields unchanged. It repeats many fields of IBestHomeBean.PracticeListBean but
 * differs in their types. JSON written for one of the two shapes may therefore fail to parse into
 * the other.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class MyPracticeBean {


    /**
     * practiceId : 2
     * practiceTitle : 人类起源
     * practiceState : waitSubmit
     * flowerNum : 5
     * newsNum : 0
     * waitNum : 5
     * subjectNum : 10
     * releaseDate : 2017-10-11 17:20
     * practiceType : term 同IbestHomeBean
     * practiceMethod : workGroup 同IbestHomeBean
     */

    private int practiceId;
    private String practiceTitle;
    private String practiceState;
    /**
     * flowerNum, newsNum, waitNum and subjectNum read 0 when their keys are missing; the sample
     * gives 5, 0, 5 and 10.
     */
    private int flowerNum;
    private int newsNum;
    private int waitNum;
    /**
     * endStampDate is a long, not text. The JSON value must be a number, and a quoted date text
     * would fail the whole parse with JsonSyntaxException.
     */
    private long endStampDate;
    private int subjectNum;
    /**
     * releaseDate stays as the text sent, with date and time together and no parsing.
     */
    private String releaseDate;
    private String practiceType;
    private String practiceMethod;

    public String getPracticeState() {
        return practiceState;
    }

    public void setPracticeState(String practiceState) {
        this.practiceState = practiceState;
    }

    /**
     * Null input returns null; malformed JSON throws JsonSyntaxException.
     */
    public static MyPracticeBean objectFromData(String str) {

        return new Gson().fromJson(str, MyPracticeBean.class);
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public void setPracticeTitle(String practiceTitle) {
        this.practiceTitle = practiceTitle;
    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(int flowerNum) {
        this.flowerNum = flowerNum;
    }

    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }

    public int getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }

    public long getEndStampDate() {
        return endStampDate;
    }

    public void setEndStampDate(long endStampDate) {
        this.endStampDate = endStampDate;
    }

    public int getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(int subjectNum) {
        this.subjectNum = subjectNum;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public String getPracticeMethod() {
        return practiceMethod;
    }

    public void setPracticeMethod(String practiceMethod) {
        this.practiceMethod = practiceMethod;
    }
}
