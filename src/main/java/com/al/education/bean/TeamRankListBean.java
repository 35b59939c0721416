/*
 * Holds one team ranking row parsed from JSON by Gson: a photo, a name and a flower count.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class TeamRankListBean {

    /**
     * tuPhoto :
     * tuName : baby
     * flowerNum : 50
     */

    private String tuPhoto;
    private String tuName;
    private int flowerNum;

    public static TeamRankListBean objectFromData(String str) {

        return new Gson().fromJson(str, TeamRankListBean.class);
    }


    public String getTuPhoto() {
        return tuPhoto;
    }

    public void setTuPhoto(String tuPhoto) {
        this.tuPhoto = tuPhoto;
    }

    /**
     * Only null falls back to "baby"; an empty name comes back as "". RankPycBean.getUserName
     * differs, since it also replaces empty text.
     */
    public String getTuName() {
        return tuName == null ? "baby" : tuName;
    }

    public void setTuName(String tuName) {
        this.tuName = tuName;
    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(int flowerNum) {
        this.flowerNum = flowerNum;
    }
}
