/*
 * Holds one voice practice result parsed from JSON by Gson: the address voiceAddr, the practice,
 * page-content and page ids, and a voiceScore. Getters return fields unchanged, so absent ids and
 * an absent score read as 0.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class VocieBean {

    /**
     * voiceAddr : aa223
     * practiceId : 34
     * pageContentId : 726
     * pageId : 6
     * voiceScore : 42
     */

    private String voiceAddr;
    private int practiceId;
    private int pageContentId;
    private int pageId;
    /**
     * An int, unlike the String score kept in RankPycBean, so a fractional value such as 42.5 in
     * the JSON makes Gson throw while parsing.
     */
    private int voiceScore;

    public static VocieBean objectFromData(String str) {

        return new Gson().fromJson(str, VocieBean.class);
    }


    public int getPageContentId() {
        return pageContentId;
    }

    public void setPageContentId(int pageContentId) {
        this.pageContentId = pageContentId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }



    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public String getVoiceAddr() {
        return voiceAddr;
    }

    public void setVoiceAddr(String voiceAddr) {
        this.voiceAddr = voiceAddr;
    }

    public int getVoiceScore() {
        return voiceScore;
    }

    public void setVoiceScore(int voiceScore) {
        this.voiceScore = voiceScore;
    }
}
