package com.al.education.bean;

import java.io.Serializable;

/**
 * A picture-book package on sale. Serializable, so it can be passed between screens. Server fields
 * have getters only; choose is the only value the screen can change.
 */
public class BookPackageBean implements Serializable {

    private String id;
    private String packageName;
    private String packageInfo;
    private String packageImg;
    private String packageLevel;
    private String bookNum;
    /**
     * The money price is text, while the ticket price and the original price are ints, so callers
     * format them differently.
     */
    private String packageMoneyPrice;
    private int packageTicketPrice;
    private int originalPrice;
    /**
     * Whether the user already owns this package; the getter is named isIsBuy after the field.
     */
    private boolean isBuy;
    private boolean weChatPay;
    // 界面选中状态
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getPackageImg() {
        return packageImg;
    }

    public String getPackageLevel() {
        return packageLevel;
    }

    public String getBookNum() {
        return bookNum;
    }

    public String getPackageMoneyPrice() {
        return packageMoneyPrice;
    }

    public int getPackageTicketPrice() {
        return packageTicketPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public boolean isIsBuy() {
        return isBuy;
    }

    public boolean isWeChatPay() {
        return weChatPay;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
