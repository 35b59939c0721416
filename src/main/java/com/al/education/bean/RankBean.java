/*
 * Holds one ranking entry, built from JSON by objectFromData: user name, head image, flower count,
 * rank number and date, in a class extending BaseTypeBean.
 */
package com.al.education.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RankBean extends BaseTypeBean {

    private String userName;
    private String headImg;
    private int flowerNum;
    private int rankingNum;
    private String createDate;

    public static RankBean objectFromData(String str) {

        return new Gson().fromJson(str, RankBean.class);
    }

    public String getUserName() {
        // TextUtils.isEmpty covers both null and "", so for example an empty name returns "baby"
        // and "Lily" returns "Lily".
        if(TextUtils.isEmpty(userName)){
            return "baby";
        }
        return userName;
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
