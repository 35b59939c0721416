/*
 * Holds a lesson's score result parsed from JSON by Gson: a text requirement and a list of voice
 * requirements, the remarks, the teacher's name, a team ranking list of TeamRankListBean entries
 * and an optional Share block. Gson builds the nested objects and lists from the field types, so a
 * single objectFromData call fills the whole tree. Getters return fields unchanged, so any key
 * missing from the JSON reads back as null.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 *
 * 课堂得分进度实体
 */

public class ScoreBean {

    /**
     * voiceRequireList : ["2232","3423"]
     * textRequire : 219
     * headImg :
     * teacherRemark : 超准！
     * voiceRemark : 超准！
     * teamRankList : [{"tuName":"baby","flowerNum":50,"tuPhoto":""}]
     */

    private String textRequire;
    private String headImg;
    private String teacherRemark;
    private String teacherName;
    private String voiceRemark;
    /**
     * Values stay as Strings even when they look numeric, as in the sample above.
     */
    private List<String> voiceRequireList;
    /**
     * Each element is parsed as a TeamRankListBean, whose getTuName supplies "baby" when the name
     * is null.
     */
    private List<TeamRankListBean> teamRankList;
    /**
     * Null when the JSON has no share object, so callers must check it before reading shareUrl or
     * title.
     */
    private Share share;

    public String getVoiceRemark() {
        return voiceRemark;
    }

    public void setVoiceRemark(String voiceRemark) {
        this.voiceRemark = voiceRemark;
    }



    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public String getTeacherRemark() {
        return teacherRemark;
    }

    public void setTeacherRemark(String teacherRemark) {
        this.teacherRemark = teacherRemark;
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

    public List<String> getVoiceRequireList() {
        return voiceRequireList;
    }

    public void setVoiceRequireList(List<String> voiceRequireList) {
        this.voiceRequireList = voiceRequireList;
    }

    public static ScoreBean objectFromData(String str) {

        // Creates a new Gson per call; a null or empty input string returns null rather than an
        // instance.
        return new Gson().fromJson(str, ScoreBean.class);
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<TeamRankListBean> getTeamRankList() {
        return teamRankList;
    }

    public void setTeamRankList(List<TeamRankListBean> teamRankList) {
        this.teamRankList = teamRankList;
    }
    /**
     * Because it is static, Gson can build it without an enclosing ScoreBean instance. Its own
     * objectFromData also lets a share block be parsed on its own.
     */
    public static class Share{

        private String shareInfo;
        private String shareUrl;
        private String title;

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
