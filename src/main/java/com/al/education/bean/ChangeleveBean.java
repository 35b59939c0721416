/*
 * Holds the isKnow26Char flag as an int.
 */
package com.al.education.bean;

public class ChangeleveBean {

    private int isKnow26Char;

    public int getIsKnow26Char() {
        return isKnow26Char;
    }
}
