/*
 * Read-only member name and portrait, the base that RyPersonalInfo extends.
 */
package com.al.education.bean;

public class RyUserInfo {

    private String memberName;
    private String memberPortrait;

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }
}
