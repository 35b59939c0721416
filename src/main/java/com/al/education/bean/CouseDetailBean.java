/*
 * Holds a course's detail as Gson parses it from JSON: display names and titles, image strings,
 * links and share text, plus integer counters. Fields missing from the JSON stay null or 0.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class CouseDetailBean {

    /**
     * An int here, unlike the String typeId in CourseBean, so the two can't be compared without
     * conversion.
     */
    private int typeId;
    private String name;
    private String homeTitle;
    /**
     * An int rather than a boolean, so a JSON true or false here makes Gson throw instead of
     * mapping to 1 or 0.
     */
    private int isShowHome;
    private String img;
    private String imgHome;
    private int sellCount;
    /**
     * Link fields are kept as plain strings with no format check.
     */
    private String detailURL;
    private String shareDes;
    private String shareURL;
    private int onlineLearnNumber;

    /**
     * Uses a new Gson on each call; malformed input throws JsonSyntaxException.
     */
    public static CouseDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, CouseDetailBean.class);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public int getIsShowHome() {
        return isShowHome;
    }

    public void setIsShowHome(int isShowHome) {
        this.isShowHome = isShowHome;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgHome() {
        return imgHome;
    }

    public void setImgHome(String imgHome) {
        this.imgHome = imgHome;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    public String getShareDes() {
        return shareDes;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public int getOnlineLearnNumber() {
        return onlineLearnNumber;
    }

    public void setOnlineLearnNumber(int onlineLearnNumber) {
        this.onlineLearnNumber = onlineLearnNumber;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
