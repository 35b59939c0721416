/*
 * Carries one user's rongCloudUserId, display name and portrait, parsed from JSON by Gson through
 * objectFromData. The getters return each field unchanged, including null when its key is missing.
 */
package com.al.education.bean;

import com.google.gson.Gson;

/**
 * Rong 用户实体类
 */

public class RyUserBean {

    private String rongCloudUserId;
    private String memberName;
    private String memberPortrait;

    /**
     * A new Gson is created per call, and a null or empty input string returns null.
     */
    public static RyUserBean objectFromData(String str) {

        return new Gson().fromJson(str, RyUserBean.class);
    }

    public String getRongCloudUserId() {
        return rongCloudUserId;
    }

    public void setRongCloudUserId(String rongCloudUserId) {
        this.rongCloudUserId = rongCloudUserId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }
}
