package com.al.education.bean;

/**
 * Only a type argument of Api.userCustomLearnReport(); no field is read.
 */
public class ZdyReportBean {
}
