package com.al.education.bean;

/**
 * Result of Api.exchangeCode(); no field is read.
 */
public class ExchangeCodeBean {
}
