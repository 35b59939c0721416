/*
 * App version check result: latest version, download URL, change description and a force flag kept
 * as an int.
 */
package com.al.education.bean;

public class CheckBean {

    private String version;
    private String downURL;
    private String describe;
    private int isForce;

    public String getVersion() {
        return version;
    }

    public String getDownURL() {
        return downURL;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIsForce() {
        return isForce;
    }
}
