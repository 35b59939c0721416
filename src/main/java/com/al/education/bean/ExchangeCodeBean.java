package com.al.education.bean;

/**
 * Result of Api.exchangeCode(): the package redeemed and its lessons, as the result screen shows them.
 */
public class ExchangeCodeBean {

    private String levelName;
    private String curseNum;

    public String getLevelName() {
        return levelName;
    }

    public String getCurseNum() {
        return curseNum;
    }
}
