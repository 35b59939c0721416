/*
 * Stores the summary of one order: id, image, status text, paid amount, trade number, pay time,
 * integer pay form and method codes, package name, sku id, remarks and a checked flag. payTime,
 * packageName and remarks read back as an empty string when null, while every other getter returns
 * the field as stored.
 */
package com.al.education.bean;

public class OderBean {

    private int orderId;
    private String orderImg;
    /**
     * Status is kept as raw text, and its getter may return null.
     */
    private String STATUS;
    private double payAmount;
    private String tradeno;
    private String payTime;
    private int payForm;
    private int payMethod;
    private String packageName;
    private int skuId;
    private String remarks;
    /**
     * Starts false and changes only through setChecked; nothing in the class derives it from the
     * other fields.
     */
    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }


    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }


    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPayTime() {
        // Turning null into "" lets callers join or compare the text without a null check, so a
        // stored null and a stored "" look the same.
        return payTime!=null?payTime:"";
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }


    public int getPayForm() {
        return payForm;
    }

    public void setPayForm(int payForm) {
        this.payForm = payForm;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPackageName() {
        return packageName!=null?packageName:"";
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getRemarks() {
        return remarks != null ? remarks : "";
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
