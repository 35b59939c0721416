/*
 * Holds one package-private int, hbgType, exposed by a getter and setter and 0 until set.
 */
package com.al.education.bean;

public class BaseHbgDetailBean {
    int hbgType;

    public int getHbgType() {
        return hbgType;
    }

    public void setHbgType(int hbgType) {
        this.hbgType = hbgType;
    }
}
