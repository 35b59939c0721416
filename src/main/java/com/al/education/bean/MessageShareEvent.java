/*
 * Carries a single shareResult string, null until setShareResult stores one.
 */
package com.al.education.bean;

public class MessageShareEvent {
    private String shareResult;

    public String getShareResult() {
        return shareResult;
    }

    public void setShareResult(String shareResult) {
        this.shareResult = shareResult;
    }
}
