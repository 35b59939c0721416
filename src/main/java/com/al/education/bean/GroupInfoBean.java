/*
 * Holds a chat group's name, notice and two member lists, built from a JSON string by the static
 * objectFromData factories through Gson, which fills each private field whose name matches a JSON
 * key. The outer class and both nested member types implement Serializable, so a parsed group can
 * go through Java serialization together with its lists. Teacher and student entries share the
 * same six fields but stay separate types, each with its own factory. Only the notice getter adds
 * logic; every other accessor returns or stores its field unchanged.
 */
package com.al.education.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class GroupInfoBean implements Serializable {

    /**
     * groupName :
     * groupNotice : 公告内容
     * rongCloudTeacherList : [{"memberId":18,"rongCloudUserId":"","memberName":"","memberPortrait":""}]
     * rongCloudStudentList : [{"memberId":18,"rongCloudUserId":"","memberName":"","memberPortrait":""}]
     */

    private String groupName;
    private String groupNotice;
    /**
     * Either list stays null when the JSON lacks its key, so callers must check before iterating;
     * an empty JSON array gives an empty list instead.
     */
    private List<RongCloudTeacherListBean> rongCloudTeacherList;
    private List<RongCloudStudentListBean> rongCloudStudentList;

    /**
     * Creates a new Gson per call; a null argument yields null and malformed JSON throws
     * JsonSyntaxException, so callers must handle both outcomes.
     */
    public static GroupInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, GroupInfoBean.class);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Never returns null or empty. TextUtils.isEmpty is true for null and for length zero, so both
     * give the fixed placeholder text, while a notice of only spaces such as " " is returned as
     * is. The field itself keeps the raw value.
     */
    public String getGroupNotice() {
        if (TextUtils.isEmpty(groupNotice)){
            return "暂无公告";
        }
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public List<RongCloudStudentListBean> getRongCloudStudentList() {
        return rongCloudStudentList;
    }

    public void setRongCloudStudentList(List<RongCloudStudentListBean> rongCloudStudentList) {
        this.rongCloudStudentList = rongCloudStudentList;
    }

    public List<RongCloudTeacherListBean> getRongCloudTeacherList() {
        return rongCloudTeacherList;
    }

    public void setRongCloudTeacherList(List<RongCloudTeacherListBean> rongCloudTeacherList) {
        this.rongCloudTeacherList = rongCloudTeacherList;
    }

    /**
     * Maps one teacher entry; userType and memberRemark are filled the same way when present, and
     * memberId falls back to 0 when its key is missing.
     */
    public static class RongCloudTeacherListBean implements Serializable{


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
        private String userType;
        private String memberRemark;

        public String getMemberRemark() {
            return memberRemark;
        }

        public void setMemberRemark(String memberRemark) {
            this.memberRemark = memberRemark;
        }

        /**
         * Parses a single entry on its own, independent of the enclosing group object.
         */
        public static RongCloudTeacherListBean objectFromData(String str) {

            return new Gson().fromJson(str, RongCloudTeacherListBean.class);
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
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

    /**
     * Same fields and parsing rules as the teacher entry, kept as a distinct type so the two lists
     * cannot be mixed at compile time.
     */
    public static class RongCloudStudentListBean implements Serializable {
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
        private String userType;
        private String memberRemark;

        public String getMemberRemark() {
            return memberRemark;
        }

        public void setMemberRemark(String memberRemark) {
            this.memberRemark = memberRemark;
        }

        public static RongCloudStudentListBean objectFromData(String str) {

            return new Gson().fromJson(str, RongCloudStudentListBean.class);
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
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
}
