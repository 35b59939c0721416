/*
 * Holds a balance as text rather than as a number.
 */
package com.al.education.bean;

public class StarBean {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
