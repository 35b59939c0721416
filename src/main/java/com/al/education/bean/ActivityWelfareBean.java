/*
 * Maps a JSON object with two activity entries, under the keys four1 and four2, onto two nested
 * record types through Gson. The outer objectFromData parses the whole payload, and each nested
 * class has its own objectFromData for parsing a single entry. Gson binds JSON keys to field names
 * exactly as written, so renaming a field stops it being filled, and keys with no matching field
 * are ignored. Four1Bean and Four2Bean declare the same fields but share no base type, so a change
 * to one must be copied to the other.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Only the two nested classes implement Serializable; this wrapper does not.
 */
public class ActivityWelfareBean {

    /**
     * Stays null when the JSON has no four2 key, so callers must check it before reading its
     * fields.
     */
    private Four2Bean four2;
    /**
     * Likewise null when four1 is absent from the JSON.
     */
    private Four1Bean four1;

    /**
     * Creates a fresh Gson on each call; malformed JSON makes fromJson throw JsonSyntaxException
     * rather than return a partly filled object.
     */
    public static ActivityWelfareBean objectFromData(String str) {

        return new Gson().fromJson(str, ActivityWelfareBean.class);
    }

    public Four2Bean getFour2() {
        return four2;
    }

    public void setFour2(Four2Bean four2) {
        this.four2 = four2;
    }

    public Four1Bean getFour1() {
        return four1;
    }

    public void setFour1(Four1Bean four1) {
        this.four1 = four1;
    }

    public static class Four2Bean implements Serializable {

        /**
         * Numeric id of the activity; it is 0 if the key is missing, which can't be told apart
         * from a real 0.
         */
        private int id;
        private String activityName;
        private String activityPosition;
        private String jumpWay;
        private String activityPhoto;
        private String activityUrl;
        /**
         * These three counts are plain ints with no checks between them, so nothing here keeps
         * surplusTotal at or below quotaTotal; each is 0 when its key is missing.
         */
        private int partakeIn;
        private int quotaTotal;
        private int surplusTotal;
        /**
         * Kept as whatever string the JSON holds; nothing here turns it into a boolean.
         */
        private String onlineOrNot;
        /**
         * Both dates are stored as unparsed strings, so any date handling happens in the caller.
         */
        private String createDate;
        private String updateDate;

        /**
         * Parses one entry on its own, for JSON that holds just the record rather than the
         * four1/four2 wrapper.
         */
        public static Four2Bean objectFromData(String str) {

            return new Gson().fromJson(str, Four2Bean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityPosition() {
            return activityPosition;
        }

        public void setActivityPosition(String activityPosition) {
            this.activityPosition = activityPosition;
        }

        public String getJumpWay() {
            return jumpWay;
        }

        public void setJumpWay(String jumpWay) {
            this.jumpWay = jumpWay;
        }

        public String getActivityPhoto() {
            return activityPhoto;
        }

        public void setActivityPhoto(String activityPhoto) {
            this.activityPhoto = activityPhoto;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public int getPartakeIn() {
            return partakeIn;
        }

        public void setPartakeIn(int partakeIn) {
            this.partakeIn = partakeIn;
        }

        public int getQuotaTotal() {
            return quotaTotal;
        }

        public void setQuotaTotal(int quotaTotal) {
            this.quotaTotal = quotaTotal;
        }

        public int getSurplusTotal() {
            return surplusTotal;
        }

        public void setSurplusTotal(int surplusTotal) {
            this.surplusTotal = surplusTotal;
        }

        public String getOnlineOrNot() {
            return onlineOrNot;
        }

        public void setOnlineOrNot(String onlineOrNot) {
            this.onlineOrNot = onlineOrNot;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }

    /**
     * Same fields and accessors as Four2Bean, but a separate type, so a value of one can't be
     * assigned to the other.
     */
    public static class Four1Bean implements Serializable {

        private int id;
        private String activityName;
        private String activityPosition;
        private String jumpWay;
        private String activityPhoto;
        private String activityUrl;
        /**
         * Same counts as in Four2Bean: unchecked ints that are 0 when absent.
         */
        private int partakeIn;
        private int quotaTotal;
        private int surplusTotal;
        private String onlineOrNot;
        private String createDate;
        private String updateDate;

        /**
         * Parses a bare entry into a Four1Bean with its own Gson instance.
         */
        public static Four1Bean objectFromData(String str) {

            return new Gson().fromJson(str, Four1Bean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityPosition() {
            return activityPosition;
        }

        public void setActivityPosition(String activityPosition) {
            this.activityPosition = activityPosition;
        }

        public String getJumpWay() {
            return jumpWay;
        }

        public void setJumpWay(String jumpWay) {
            this.jumpWay = jumpWay;
        }

        public String getActivityPhoto() {
            return activityPhoto;
        }

        public void setActivityPhoto(String activityPhoto) {
            this.activityPhoto = activityPhoto;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public int getPartakeIn() {
            return partakeIn;
        }

        public void setPartakeIn(int partakeIn) {
            this.partakeIn = partakeIn;
        }

        public int getQuotaTotal() {
            return quotaTotal;
        }

        public void setQuotaTotal(int quotaTotal) {
            this.quotaTotal = quotaTotal;
        }

        public int getSurplusTotal() {
            return surplusTotal;
        }

        public void setSurplusTotal(int surplusTotal) {
            this.surplusTotal = surplusTotal;
        }

        public String getOnlineOrNot() {
            return onlineOrNot;
        }

        public void setOnlineOrNot(String onlineOrNot) {
            this.onlineOrNot = onlineOrNot;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
