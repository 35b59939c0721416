package com.al.education.bean;

/**
 * Only a type argument of Api.checkPhone(); no field is read.
 */
public class UpdateInfoBean1 {
}
