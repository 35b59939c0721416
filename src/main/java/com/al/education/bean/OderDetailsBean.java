/*
 * Holds the full detail of one order, built from JSON by objectFromData through Gson: buyer id,
 * goods, amount, dates, delivery contact and address, logistics, gifts and image. Most String
 * getters turn null into an empty string, the two logistics getters put "暂无" in its place and the
 * gift getter puts "无", so screens can show any value without a null check. orderImg and
 * goodsPrice come back as stored and may be null.
 */
package com.al.education.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

public class OderDetailsBean {

    private int id;
    private String orderCode;
    /**
     * The pay method is text here, while OderBean holds it as an int code.
     */
    private String payMethod;
    private int userId;
    private int goodsNum;
    private String orderState;
    private double payAmount;
    private String createDate;
    private String goodsName;
    private String goodsInfo;
    private String receivingPeople;
    private String receivingMoblie;
    private String receivingAddr;
    private String orderImg;
    private String logisticsCode;
    private String logisticsCompany;
    private String giftNames;
    /**
     * The price is kept as text while payAmount is a double, and its getter makes no null
     * substitution.
     */
    private String goodsPrice;


    public String getGiftNames() {
        // TextUtils.isEmpty treats null and "" alike, so either gives "无"; for example "" gives
        // "无" and "pen" gives "pen".
        return TextUtils.isEmpty(giftNames) ? "无" : giftNames;
    }

    public void setGiftNames(String giftNames) {


        this.giftNames = giftNames;

    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getLogisticsCode() {
        // Only null is replaced; an empty code stays "", unlike getGiftNames, which also replaces
        // an empty value.
        return logisticsCode != null ? logisticsCode : "暂无";
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getLogisticsCompany() {
        return logisticsCompany != null ? logisticsCompany : "暂无";
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public static OderDetailsBean objectFromData(String str) {

        // Gson fills each field from the key of the same name, so the spelling "receivingMoblie"
        // is what the JSON must carry; a null string gives null.
        return new Gson().fromJson(str, OderDetailsBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode != null ? orderCode : "";
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }


    public String getPayMethod() {
        return payMethod != null ? payMethod : "";
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getOrderState() {
        return orderState != null ? orderState : "";
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }


    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreateDate() {
        return createDate != null ? createDate : "";
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getGoodsName() {
        return goodsName != null ? goodsName : "";
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsInfo() {
        return goodsInfo != null ? goodsInfo : "";
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getReceivingPeople() {
        return receivingPeople != null ? receivingPeople : "";
    }

    public void setReceivingPeople(String receivingPeople) {
        this.receivingPeople = receivingPeople;
    }

    /**
     * The getter keeps the field's spelling, and renaming the field would change the JSON key Gson
     * reads.
     */
    public String getReceivingMoblie() {
        return receivingMoblie != null ? receivingMoblie : "";
    }

    public void setReceivingMoblie(String receivingMoblie) {
        this.receivingMoblie = receivingMoblie;
    }

    public String getReceivingAddr() {
        return receivingAddr != null ? receivingAddr : "";
    }

    public void setReceivingAddr(String receivingAddr) {
        this.receivingAddr = receivingAddr;
    }
}
