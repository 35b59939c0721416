/*
 * Holds one contact entry with the same four keys as a group member entry, parsed by Gson in
 * objectFromData. Extra keys in the JSON, such as userType or memberRemark, are ignored, since no
 * field matches them.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class MailListBean {


    /**
     * memberId : 18
     * rongCloudUserId :
     * memberName :
     * memberPortrait :
     */

    private int memberId;
    private String rongCloudUserId;
    private String memberName;
    private String memberPortrait;

    /**
     * Null input returns null and malformed JSON throws JsonSyntaxException; a missing memberId
     * reads 0.
     */
    public static MailListBean objectFromData(String str) {

        return new Gson().fromJson(str, MailListBean.class);
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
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
