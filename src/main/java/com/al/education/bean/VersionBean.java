/*
 * Holds the flag isNeedUodate and the text updateMsg. It has no objectFromData, so a caller fills
 * it through the setters or its own parser.
 */
package com.al.education.bean;

/**
 * 版本更新
 */
public class VersionBean {

    /**
     * isNeedUodate : 0
     * updateMsg :
     */

    boolean isNeedUodate;
    String updateMsg;

    public boolean isNeedUodate() {
        return isNeedUodate;
    }

    public void setNeedUodate(boolean needUodate) {
        isNeedUodate = needUodate;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }
}
