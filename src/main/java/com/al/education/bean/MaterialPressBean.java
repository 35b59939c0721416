/*
 * Textbook publisher with id, name and image.
 */
package com.al.education.bean;

public class MaterialPressBean {

    private String id;
    private String materialPressName;
    private String pressImg;

    public String getId() {
        return id;
    }

    public String getMaterialPressName() {
        return materialPressName;
    }

    public String getPressImg() {
        return pressImg;
    }
}
