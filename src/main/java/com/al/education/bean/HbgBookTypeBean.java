package com.al.education.bean;

/**
 * Only a type argument of Api.listTypeBook(); no field is read.
 */
public class HbgBookTypeBean {
}
