/*
 * Holds a single deal amount as a double, read through its getter.
 */
package com.al.education.bean;

public class ShareResultBean {

    private double dealAmount;

    public double getDealAmount() {
        return dealAmount;
    }
}
