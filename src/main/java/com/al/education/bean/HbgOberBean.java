/*
 * One page of picture-book orders: total is the full count on the server, list holds this page.
 */
package com.al.education.bean;

import java.util.List;

public class HbgOberBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order: code, date, package name and image, payment method, and remark.
     */
    public static class ListBean {

        private String orderCode;
        private String createDate;
        private String bookPackageName;
        private String bookPackageImg;
        private String payMethod;
        /**
         * The cash and ticket amounts are doubles, while the WeChat amount is a string, so they
         * must be read differently.
         */
        private double payAmount;
        private double ticketAmount;
        private String chatAmount;
        private String remark;

        public String getOrderCode() {
            return orderCode;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getBookPackageName() {
            return bookPackageName;
        }

        public String getBookPackageImg() {
            return bookPackageImg;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public double getTicketAmount() {
            return ticketAmount;
        }

        public String getChatAmount() {
            return chatAmount;
        }

        public String getRemark() {
            return remark;
        }
    }
}
