/*
 * Holds the fields of a WeChat Pay request, all as strings, read only through getters.
 */
package com.al.education.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters for PayReq.
 */
public class RechargeBean {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is "package", a Java keyword, so Gson maps it to packageX through this
     * annotation; without it the field would stay null.
     */
    @SerializedName("package")
    private String packageX;
    private String paySign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPaySign() {
        return paySign;
    }
}
