/*
 * Wraps one JSON string, set after construction; the string starts as null.
 */
package com.al.education.bean;

public class MessageIBestEvent {
    String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
