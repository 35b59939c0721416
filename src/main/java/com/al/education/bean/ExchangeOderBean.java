/*
 * One page of exchange orders: total gives the full count on the server, list holds the entries of
 * this page.
 */
package com.al.education.bean;

import java.util.List;

public class ExchangeOderBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order with code, state, payment method, goods name, info and count, image and creation
     * date.
     */
    public static class ListBean {

        private String orderCode;
        private String orderState;
        private String payMethod;
        /**
         * The amount is a double, unlike the other fields, which are kept as text.
         */
        private double payAmount;
        private String goodsName;
        private String goodsInfo;
        private String goodsNum;
        private String orderImg;
        private String createDate;

        public String getOrderCode() {
            return orderCode;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getOrderImg() {
            return orderImg;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
