package com.al.education.bean;

import java.util.List;

/**
 * Ticket account of the user together with the recharge packages on offer.
 */
public class MyCountingBean {

    private TicketAccountBean ticketAccount;
    private List<RechargePackageListBean> rechargePackageList;

    public TicketAccountBean getTicketAccount() {
        return ticketAccount;
    }

    public List<RechargePackageListBean> getRechargePackageList() {
        return rechargePackageList;
    }

    /**
     * One recharge option: id, price, ticket amount, bonus amount and discount text.
     */
    public static class RechargePackageListBean {

        private String id;
        /**
         * The price and the amounts are doubles; the discount is a string.
         */
        private double price;
        private double ticketPrice;
        private double givePrice;
        private String packageDiscount;
        // 界面选中状态
        private boolean selected;

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public double getTicketPrice() {
            return ticketPrice;
        }

        public double getGivePrice() {
            return givePrice;
        }

        public String getPackageDiscount() {
            return packageDiscount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
