/*
 * Holds one popup record built from JSON through objectFromData: id, type, title, jump target and
 * mode, content, state, creation and update dates, a user id string and a read marker. Every
 * getter returns its field unchanged, so a key missing from the JSON reads back as null, or as 0
 * for id.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class PopupYearBean {

    private int id;
    private String popupType;
    /**
     * Gson matches this field to the key "popupTitile" by its exact name, so renaming it would
     * stop it being filled.
     */
    private String popupTitile;
    private String popupJumpUrl;
    private String popupJumpWay;
    private String popupContent;
    private String state;
    private String createDate;
    private String updateDate;
    private String userIdStr;
    /**
     * state and isRead stay as text; the class converts neither to a boolean, so callers compare
     * the strings themselves.
     */
    private String isRead;

    public static PopupYearBean objectFromData(String str) {

        // Gson returns null for a null string and throws JsonSyntaxException on malformed JSON.
        return new Gson().fromJson(str, PopupYearBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public String getPopupTitile() {
        return popupTitile;
    }

    public void setPopupTitile(String popupTitile) {
        this.popupTitile = popupTitile;
    }

    public String getPopupJumpUrl() {
        return popupJumpUrl;
    }

    public void setPopupJumpUrl(String popupJumpUrl) {
        this.popupJumpUrl = popupJumpUrl;
    }

    public String getPopupJumpWay() {
        return popupJumpWay;
    }

    public void setPopupJumpWay(String popupJumpWay) {
        this.popupJumpWay = popupJumpWay;
    }

    public String getPopupContent() {
        return popupContent;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getUserIdStr() {
        return userIdStr;
    }

    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
