/*
 * Pairs an int jumpWay with a push flag; the flag's accessors are isPush and setPush, and both are
 * backed by the field isPush.
 */
package com.al.education.bean;

public class IsPushBean {
    int jumpWay;
    boolean isPush;

    public int getJumpWay() {
        return jumpWay;
    }

    public void setJumpWay(int jumpWay) {
        this.jumpWay = jumpWay;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }
}
