/*
 * Describes one unit parsed from JSON by Gson: its id, name and image, a sort value, and the
 * material's name, image and info. Every getter returns its field unchanged, so missing strings
 * read as null and missing numbers as 0.
 */
package com.al.education.bean;

import com.google.gson.Gson;

/**
 * 单元展示
 *
 */

public class UnitBean {

    /**
     * id : 29
     * unitName :
     * unitImg :
     * materialName :
     * sort : 1
     * materialImg :
     * materialInfo :
     */

    private int id;
    private String unitName;
    private String unitImg;
    private String materialName;
    /**
     * The class does no ordering itself; sort is only carried as parsed.
     */
    private int sort;
    private String materialImg;
    private String materialInfo;

    /**
     * Creates a new Gson per call; a null or empty input returns null rather than an instance.
     */
    public static UnitBean objectFromData(String str) {

        return new Gson().fromJson(str, UnitBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitImg() {
        return unitImg;
    }

    public void setUnitImg(String unitImg) {
        this.unitImg = unitImg;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMaterialImg() {
        return materialImg;
    }

    public void setMaterialImg(String materialImg) {
        this.materialImg = materialImg;
    }

    public String getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(String materialInfo) {
        this.materialInfo = materialInfo;
    }
}
