/*
 * Holds a user id and a token, both kept as Strings, built from JSON by objectFromData and
 * returned unchanged; being Serializable, it can go through Java serialization.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class RYBean implements Serializable {

    private String rongCloudUserId;
    private String rongCloudToken;

    public static RYBean objectFromData(String str) {

        return new Gson().fromJson(str, RYBean.class);
    }

    public String getRongCloudUserId() {
        return rongCloudUserId;
    }

    public void setRongCloudUserId(String rongCloudUserId) {
        this.rongCloudUserId = rongCloudUserId;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }
}
