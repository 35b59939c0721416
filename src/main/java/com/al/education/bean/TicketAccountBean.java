/*
 * Holds a balance as a whole number, unlike StarBean, which keeps its balance as text.
 */
package com.al.education.bean;

public class TicketAccountBean {

    private int balance;

    public int getBalance() {
        return balance;
    }
}
