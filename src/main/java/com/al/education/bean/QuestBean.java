/*
 * Read-only holder of a quest's title and the address of its detail page.
 */
package com.al.education.bean;

public class QuestBean {

    private String title;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
