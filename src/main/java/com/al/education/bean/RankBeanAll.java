/*
 * Groups a ranking response: the current user's own entry in currentUserRank and a list of
 * RankBean entries in classOrSchool, both filled by Gson from keys with those field names.
 * UserBean repeats RankBean's fields as a standalone type, and getUser exposes currentUserRank.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.util.List;

public class RankBeanAll {

    private UserBean currentUserRank;
    private List<RankBean> classOrSchool;

    public static RankBeanAll objectFromData(String str) {

        return new Gson().fromJson(str, RankBeanAll.class);
    }

    /**
     * The getter name differs from the field, but Gson reads the key "currentUserRank" by field
     * name, so the accessor name has no effect on parsing.
     */
    public UserBean getUser() {
        return currentUserRank;
    }

    public void setCurrentUserRank(UserBean currentUserRank) {
        this.currentUserRank = currentUserRank;
    }

    public List<RankBean> getClassOrSchool() {
        // Null when the JSON has no classOrSchool array, so callers must check before iterating.
        return classOrSchool;
    }

    public void setClassOrSchool(List<RankBean> classOrSchool) {
        this.classOrSchool = classOrSchool;
    }


    public static class UserBean {

        private String userName;
        private String headImg;
        private int flowerNum;
        private int rankingNum;
        private String createDate;

        public static UserBean objectFromData(String str) {

            return new Gson().fromJson(str, UserBean.class);
        }

        public String getUserName() {
            // Only null becomes "baby"; an empty name comes back as "", unlike
            // RankBean.getUserName, which also maps "" to "baby".
            return userName!=null ? userName : "baby";
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getFlowerNum() {
            return flowerNum;
        }

        public void setFlowerNum(int flowerNum) {
            this.flowerNum = flowerNum;
        }

        public int getRankingNum() {
            return rankingNum;
        }

        public void setRankingNum(int rankingNum) {
            this.rankingNum = rankingNum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
