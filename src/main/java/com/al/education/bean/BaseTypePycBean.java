/*
 * Holds one private int, pycType, behind a getter and setter; it is 0 until set.
 */
package com.al.education.bean;

public class BaseTypePycBean {
    private int pycType;

    public int getPycType() {
        return pycType;
    }

    public void setPycType(int pycType) {
        this.pycType = pycType;
    }
}
