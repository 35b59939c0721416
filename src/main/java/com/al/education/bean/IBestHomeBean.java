/*
 * Models a user summary with counters and a list of practice entries, built from JSON by Gson
 * through objectFromData, which matches JSON keys to private field names. PracticeListBean has its
 * own factory for parsing a single entry. Accessors do no conversion, so values pass through
 * exactly as parsed; absent numbers read as 0 and absent strings or lists as null.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.util.List;

public class IBestHomeBean {
    /**
     * applyState : auditing
     * safflowerTotal : 42
     * mechanismName :
     * schoolName :
     * teamName :
     * userId : 6
     * userName :
     * flowerNum : 5
     * newsNum : 0
     * waitNum : 5
     * practiceList : [{"practiceId":4,"practiceType":1,"practiceMethod":"workGroup","practiceTitle":"人类简介","endStampDate":"2017-10-13","practiceState":"processing","flowerNum":5,"subjectNum":10},{"practiceId":2,"practiceType":2,"practiceMethod":"workGroup","practiceTitle":"人类起源","endStampDate":"2017-10-11","practiceState":"waitSubmit","flowerNum":5,"subjectNum":10}]
     */

    private String applyState;

    /**
     * safflowerTotal, flowerNum, newsNum and waitNum are ints. Each is 0 when its key is missing,
     * so a zero count and an absent one look the same.
     */
    private int safflowerTotal;
    private String mechanismName;
    private String schoolName;
    private String teamName;
    private int userId;
    private String userName;
    private int flowerNum;
    private int newsNum;
    private int waitNum;
    /**
     * Null when the JSON has no practiceList key; an empty JSON array gives an empty list instead.
     */
    private List<PracticeListBean> practiceList;

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public int getSafflowerTotal() {
        return safflowerTotal;
    }

    public void setSafflowerTotal(int safflowerTotal) {
        this.safflowerTotal = safflowerTotal;
    }

    /**
     * Creates a new Gson per call; a null string returns null and malformed JSON throws
     * JsonSyntaxException.
     */
    public static IBestHomeBean objectFromData(String str) {

        return new Gson().fromJson(str, IBestHomeBean.class);
    }

    public String getMechanismName() {
        return mechanismName;
    }

    public void setMechanismName(String mechanismName) {
        this.mechanismName = mechanismName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public List<PracticeListBean> getPracticeList() {
        return practiceList;
    }

    public void setPracticeList(List<PracticeListBean> practiceList) {
        this.practiceList = practiceList;
    }

    /**
     * One practice entry; score is not in the sample above but is read by field name like the
     * others.
     */
    public static class PracticeListBean {
        /**
         * practiceId : 4
         * practiceType : 1
         * practiceMethod : workGroup
         * practiceTitle : 人类简介
         * endStampDate : 2017-10-13
         * practiceState : processing
         * flowerNum : 5
         * subjectNum : 10
         */

        private int practiceId;
        /**
         * practiceType is a String although the sample sends numbers. Gson's string handling
         * accepts a JSON number and stores its text, so 1 becomes "1" and 2 becomes "2".
         */
        private String practiceType;
        private String practiceMethod;
        private String practiceTitle;
        /**
         * endStampDate keeps the date text exactly as sent, with no parsing into a date or
         * timestamp. MyPracticeBean, by contrast, holds a field of the same name as a long.
         */
        private String endStampDate;
        private String practiceState;
        /**
         * flowerNum and subjectNum are ints. For the first sample entry they read 5 and 10, and
         * they read 0 when missing.
         */
        private int flowerNum;
        private int subjectNum;
        /**
         * score is a String, so a numeric JSON score arrives as its text and any arithmetic needs
         * an explicit parse.
         */
        private String score;

        public String getEndStampDate() {
            return endStampDate;
        }

        public void setEndStampDate(String endStampDate) {
            this.endStampDate = endStampDate;
        }

        public int getSubjectNum() {
            return subjectNum;
        }

        public void setSubjectNum(int subjectNum) {
            this.subjectNum = subjectNum;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public static PracticeListBean objectFromData(String str) {

            return new Gson().fromJson(str, PracticeListBean.class);
        }

        public int getPracticeId() {
            return practiceId;
        }

        public void setPracticeId(int practiceId) {
            this.practiceId = practiceId;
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
    }
}
