package com.al.education.bean;

/**
 * Only a type argument of Api.listBook(); no field is read.
 */
public class HbgListBean {
}
