/*
 * Holds one entry of a ranking list, parsed from JSON by Gson through objectFromData: the user's
 * id, name and image, a score, a rank position, a thumbs-up count and state, and a rank change. It
 * extends BaseTypePycBean. Most getters return fields as stored; getUserName alone substitutes a
 * fallback when the name is missing.
 */
package com.al.education.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Rank页面配音秀榜单实体类
 *
 */

public class RankPycBean extends BaseTypePycBean {


    /**
     * userId : 72903
     * score : 92
     * rankingNum : 1
     */

    private int userId;
    private String userName;
    private String headImg;
    private String score;
    private int rankingNum;
    private String id;//配音音频ID
    private int thumbsUpCount;//点赞数
    private boolean thumbsUp;//当前用户是否点赞
    private int rankChange;//当前排名增加或者减少

    /**
     * Defaults to 0 whenever neither the setter nor the parsed JSON supplies a value.
     */
    private int extendInt = 0;

    public int getExtendInt() {
        return extendInt;
    }

    public void setExtendInt(int extendInt) {
        this.extendInt = extendInt;
    }

    private String userCardUrl;

    public String getUserCardUrl() {
        return userCardUrl;
    }

    public void setUserCardUrl(String userCardUrl) {
        this.userCardUrl = userCardUrl;
    }

    private String dubbingIndex;

    public String getDubbingIndex() {
        return dubbingIndex;
    }

    public void setDubbingIndex(String dubbingIndex) {
        this.dubbingIndex = dubbingIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRankChange() {
        return rankChange;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public boolean isThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    /**
     * Builds a new Gson on each call. JSON keys that are absent leave their fields at Java
     * defaults (null, 0, false), and a null or empty input string yields null rather than an
     * instance.
     */
    public static RankPycBean objectFromData(String str) {

        return new Gson().fromJson(str, RankPycBean.class);
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * TextUtils.isEmpty catches both null and "", so callers always get non-empty text. For
     * example, an entry parsed without a userName key displays as "baby".
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName))
            return "baby";
        else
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getRankingNum() {
        return rankingNum;
    }

    public void setRankingNum(int rankingNum) {
        this.rankingNum = rankingNum;
    }
}
