/*
 * Holds one message record tied to a practice, parsed from JSON by Gson through objectFromData.
 * createDate, newsId and newsContent go beyond the documented keys but map the same way by field
 * name. Accessors only store and return fields.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class IBestNewsBean {


    /**
     * userId : 6 用户ID
     * practiceId : 9 活动ID
     * practiceTitle : 真的吗 活动标题
     * practiceState : completedByChecking 活动状态
     * flowerNum : 1 小红花
     * newsNum : 1 信息数
     * waitNum : 0 待审稿
     * subjectNum : 10 题目数
     * practiceType : term 活动类型
     * practiceMethod : workGroup  活动方式
     */

    private int userId;
    private int practiceId;
    private String practiceTitle;
    private String practiceState;
    private int flowerNum;
    private int newsNum;
    /**
     * Every int counter reads 0 when its key is missing. In the documented sample waitNum is
     * already 0, so absence and a real zero look alike.
     */
    private int waitNum;
    private int subjectNum;
    /**
     * createDate is kept as raw text with no parsing. Its accessors are spelled getcreateDate and
     * setcreateDate, and Gson matches the JSON key createDate by field name, not by accessor.
     */
    private String createDate;
    /**
     * practiceType and practiceMethod are free strings, such as term and workGroup in the sample;
     * no set of allowed values is enforced here.
     */
    private String practiceType;
    private String practiceMethod;
    private int newsId;
    private String newsContent;

    /**
     * Creates a new Gson per call; null input yields null and malformed JSON throws
     * JsonSyntaxException.
     */
    public static IBestNewsBean objectFromData(String str) {

        return new Gson().fromJson(str, IBestNewsBean.class);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getPracticeState() {
        return practiceState;
    }

    public void setPracticeState(String practiceState) {
        this.practiceState = practiceState;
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

    public int getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(int subjectNum) {
        this.subjectNum = subjectNum;
    }

    public String getcreateDate() {
        return createDate;
    }

    public void setcreateDate(String createDate) {
        this.createDate = createDate;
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

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }
}
