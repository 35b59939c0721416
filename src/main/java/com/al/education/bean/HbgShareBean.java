/*
 * Share data: title, URL and text. BookDubbean.ShareBean extends it unchanged.
 */
package com.al.education.bean;

public class HbgShareBean {

    private String title;
    private String shareUrl;
    private String shareInfo;

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareInfo() {
        return shareInfo;
    }
}
