/*
 * One account record with type, amount, way and creation date, all kept as strings.
 */
package com.al.education.bean;

public class TicketAccountRecordBean {

    // "0" 支出, "1" 收入
    private String dealType;
    /**
     * The amount is text, so it must be parsed before it can be summed or compared.
     */
    private String dealAmount;
    private String dealWay;
    private String createDate;

    public String getDealType() {
        return dealType;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getDealWay() {
        return dealWay;
    }

    public String getCreateDate() {
        return createDate;
    }
}
