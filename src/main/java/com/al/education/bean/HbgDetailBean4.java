/*
 * Extends BaseHbgDetailBean with four text values: hbzt, cych, tzch and yyjx. The fields are
 * public, so direct field access and the accessors read and write the same storage.
 */
package com.al.education.bean;

public class HbgDetailBean4 extends BaseHbgDetailBean{
    public String hbzt;
    public String cych;
    public String tzch;
    public String yyjx;

    public String getHbzt() {
        return hbzt;
    }
    public void setHbzt(String hbzt) {
        this.hbzt = hbzt;
    }
    public String getCych() {
        return cych;
    }
    public void setCych(String cych) {
        this.cych = cych;
    }
    public String getTzch() {
        return tzch;
    }
    public void setTzch(String tzch) {
        this.tzch = tzch;
    }
    public String getYyjx() {
        return yyjx;
    }
    public void setYyjx(String yyjx) {
        this.yyjx = yyjx;
    }


}
