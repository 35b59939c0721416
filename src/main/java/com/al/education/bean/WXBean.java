package com.al.education.bean;

/**
 * Same keys as RechargeBean.
 */
public class WXBean extends RechargeBean {
}
