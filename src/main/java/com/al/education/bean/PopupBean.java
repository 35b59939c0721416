package com.al.education.bean;

/**
 * Only a type argument of Api.getPopup(); no field is read.
 */
public class PopupBean {
}
