/*
 * Holds two int values, classState and userUnReadNum, both 0 until set. Unlike most beans here, it
 * has no parsing factory.
 */
package com.al.education.bean;

public class MessageReadNumBean {
    private int classState;
    private int userUnReadNum;

    public int getClassState() {
        return classState;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public int getUserUnReadNum() {
        return userUnReadNum;
    }

    public void setUserUnReadNum(int userUnReadNum) {
        this.userUnReadNum = userUnReadNum;
    }
}
