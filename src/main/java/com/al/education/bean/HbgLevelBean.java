package com.al.education.bean;

public class HbgLevelBean {

    private String id;
    private String levelName;
    private String status;

    public String getId() {
        return id;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getStatus() {
        return status;
    }
}
