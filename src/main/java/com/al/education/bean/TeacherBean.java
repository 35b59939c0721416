/*
 * A teacher record with a numeric id, a name, and the wechatNumber and wechatAddr strings, exposed
 * through getters only.
 */
package com.al.education.bean;

public class TeacherBean {

    private int id;
    private String teacherName;
    private String wechatNumber;
    private String wechatAddr;

    public int getId() {
        return id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public String getWechatAddr() {
        return wechatAddr;
    }
}
