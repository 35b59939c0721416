/*
 * Holds a unionid and a chat image link, both read-only strings.
 */
package com.al.education.bean;

public class WeChartBean {

    private String unionid;
    private String chatImg;

    public String getUnionid() {
        return unionid;
    }

    public String getChatImg() {
        return chatImg;
    }
}
