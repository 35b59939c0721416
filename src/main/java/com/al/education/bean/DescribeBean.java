/*
 * Describes one practice assignment as Gson parses it from JSON: the teacher and requirements,
 * counters, grading results and deadline, an optional nested Share block and two lists. Fields
 * absent from the JSON stay null, 0 or 0.0, so callers should null-check share and both lists
 * before use. Share is a static nested class with its own objectFromData for parsing a share block
 * alone. Neither class implements Serializable.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.util.List;

public class DescribeBean {

    private String headImg;
    private String practiceImg;
    /**
     * practiceMethod, practiceType and practiceState are free strings; this class does not
     * restrict their values.
     */
    private String practiceMethod;
    private int subjectNum;
    private String textRequire;
    private String teacherName;
    private String practiceType;
    /**
     * Counts are ints that default to 0 when the key is missing.
     */
    private int flowerNum;
    private int newsNum;
    private int waitNum;//待批改的数量
    /**
     * A double, so an average like 87.5 keeps its fraction, while systemScore below is an int.
     */
    private double score; //作业平均分
    /**
     * Null unless the JSON carries a share object.
     */
    private Share share;

    private String practiceState;//练习状态
    private String voiceRemark;//语音评语
    private String teacherRemark;//老师评语
    /**
     * Must stay a long: a single year is about 31,536,000,000 ms, far past the int limit of
     * 2,147,483,647.
     */
    private long endStampDate;//作业截止，毫秒
    private int systemScore;//机批分数

    /**
     * Gson fills this with a list it creates; it is null, not empty, when the key is absent.
     */
    private List<String> voiceRequireList;
    /**
     * Elements are parsed into TeamRankListBean by their own field names; the list is null when
     * the key is absent.
     */
    private List<TeamRankListBean> teamRankList;

    private String practiceTitle;

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public void setPracticeTitle(String practiceTitle) {
        this.practiceTitle = practiceTitle;
    }

    public long getEndStampDate() {
        return endStampDate;
    }

    public void setEndStampDate(long endStampDate) {
        this.endStampDate = endStampDate;
    }

    public String getPracticeState() {
        return practiceState;
    }

    public void setPracticeState(String practiceState) {
        this.practiceState = practiceState;
    }

    public int getSystemScore() {
        return systemScore;
    }

    public void setSystemScore(int systemScore) {
        this.systemScore = systemScore;
    }

    public String getVoiceRemark() {
        return voiceRemark;
    }

    public void setVoiceRemark(String voiceRemark) {
        this.voiceRemark = voiceRemark;
    }

    public String getTeacherRemark() {
        return teacherRemark;
    }

    public void setTeacherRemark(String teacherRemark) {
        this.teacherRemark = teacherRemark;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Parses the whole description; Gson builds the nested Share and both lists in the same pass.
     */
    public static DescribeBean objectFromData(String str) {

        return new Gson().fromJson(str, DescribeBean.class);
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

    public String getPracticeImg() {
        return practiceImg;
    }

    public void setPracticeImg(String practiceImg) {
        this.practiceImg = practiceImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTextRequire() {
        return textRequire;
    }

    public void setTextRequire(String textRequire) {
        this.textRequire = textRequire;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<String> getVoiceRequireList() {
        return voiceRequireList;
    }

    public void setVoiceRequireList(List<String> voiceRequireList) {
        this.voiceRequireList = voiceRequireList;
    }

    public List<TeamRankListBean> getTeamRankList() {
        return teamRankList;
    }

    public void setTeamRankList(List<TeamRankListBean> teamRankList) {
        this.teamRankList = teamRankList;
    }

    /**
     * Static nested, so it needs no enclosing DescribeBean instance and Gson can build it
     * directly.
     */
    public static class Share {
        private String title;
        private String shareInfo;
        /**
         * Link kept as a plain string with no format check.
         */
        private String shareUrl;

        /**
         * Parses a share block on its own, outside a full description.
         */
        public static Share objectFromData(String str) {

            return new Gson().fromJson(str, Share.class);
        }

        public String getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(String shareInfo) {
            this.shareInfo = shareInfo;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
