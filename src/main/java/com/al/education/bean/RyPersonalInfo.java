/*
 * Adds a school name and a telephone, both read-only strings, to the member fields it inherits.
 */
package com.al.education.bean;

public class RyPersonalInfo extends RyUserInfo {

    private String schoolName;
    private String telephone;

    public String getSchoolName() {
        return schoolName;
    }

    public String getTelephone() {
        return telephone;
    }
}
