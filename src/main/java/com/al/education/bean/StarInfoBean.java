/*
 * Pairs a rule link with a StarBean that carries the account balance.
 */
package com.al.education.bean;

public class StarInfoBean {

    private String ruleLink;
    private StarBean starsAccount;

    public String getRuleLink() {
        return ruleLink;
    }

    public StarBean getStarsAccount() {
        return starsAccount;
    }
}
