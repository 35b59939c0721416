/*
 * Home-page game entry: an int type id, title, image and online learner count.
 */
package com.al.education.bean;

public class GameBean {

    private int typeId;
    private String homeTitle;
    private String img;
    private String onlineLearnNumber;

    public int getTypeId() {
        return typeId;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getImg() {
        return img;
    }

    public String getOnlineLearnNumber() {
        return onlineLearnNumber;
    }
}
