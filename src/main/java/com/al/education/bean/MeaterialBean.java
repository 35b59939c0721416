/*
 * Describes one material entry, parsed from JSON by Gson in objectFromData and exposed through
 * plain accessors that do no conversion.
 */
package com.al.education.bean;

import com.google.gson.Gson;

public class MeaterialBean {

    /**
     * id : 14
     * stageCode : 5
     * materialName : 英语
     * materialInfo : ""
     * materialSeries : PEP
     * sort : 5
     */

    private int id;
    /**
     * stageCode is a String although the sample sends the number 5. Gson stores the number's text,
     * so it reads "5", and comparing it with an int needs a parse.
     */
    private String stageCode;
    private String materialName;
    private String materialInfo;
    private String materialSeries;
    /**
     * materialImg is absent from the sample and stays null when it is not sent.
     */
    private String materialImg;
    /**
     * sort is an int and reads 0 when missing; nothing in this class orders entries by it.
     */
    private int sort;

    public static MeaterialBean objectFromData(String str) {

        return new Gson().fromJson(str, MeaterialBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(String materialInfo) {
        this.materialInfo = materialInfo;
    }

    public String getMaterialSeries() {
        return materialSeries;
    }

    public void setMaterialSeries(String materialSeries) {
        this.materialSeries = materialSeries;
    }

    public String getMaterialImg() {
        return materialImg;
    }

    public void setMaterialImg(String materialImg) {
        this.materialImg = materialImg;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
