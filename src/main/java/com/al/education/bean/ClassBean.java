package com.al.education.bean;

/**
 * Item type of HomeBottomAdapter; no field is read.
 */
public class ClassBean {
}
