/*
 * Pairs an arId with an image string. It has no objectFromData, so it is filled through its
 * setters or by an outside parser.
 */
package com.al.education.bean;

/**
 * AR主题容器页面bean
 * 用于viewpager显示数据
 */
public class ThemeBean {

    private int arId;

    private String img;

    public int getArId() {
        return arId;
    }

    public void setArId(int arId) {
        this.arId = arId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
