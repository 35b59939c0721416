package com.al.education.bean;

/**
 * Title row of the combo detail list.
 */
public class HbgDetailBean1 extends BaseHbgDetailBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
