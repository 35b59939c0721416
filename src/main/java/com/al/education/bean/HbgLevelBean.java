/*
 * Picture-book level with id, name and status, all strings. Serializable, so it can be passed in
 * an Intent.
 */
package com.al.education.bean;

import java.io.Serializable;

public class HbgLevelBean implements Serializable {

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
