/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.al.education.bean;

public class HbgBookBean {
}
