/*
 * One search history entry whose key is set only in the constructor.
 */
package com.al.education.bean;

public class SerchHistoryBean {

    private String key;

    public SerchHistoryBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
