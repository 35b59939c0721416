package com.al.education.bean;

/**
 * Only a type argument of Api.userBasicsInfo(); no field is read.
 */
public class UserBaseicInfoBean {
}
