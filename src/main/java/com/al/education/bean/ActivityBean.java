/*
 * Activity entry with its code, theme, id and reward amount, all as strings, read only through
 * getters.
 */
package com.al.education.bean;

public class ActivityBean {

    private String activityCode;
    private String activityTheme;
    private String id;
    private String receiveMoney;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityTheme() {
        return activityTheme;
    }

    public String getId() {
        return id;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }
}
