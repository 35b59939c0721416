/*
 * Carries one advertisement address as a string.
 */
package com.al.education.bean;

public class AdBean {

    private String advertiseAddr;

    public String getAdvertiseAddr() {
        return advertiseAddr;
    }
}
