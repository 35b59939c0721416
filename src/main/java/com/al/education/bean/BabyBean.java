/*
 * Declares a subclass of BaseTypeBean that adds no fields or methods of its own.
 */
package com.al.education.bean;

public class BabyBean extends BaseTypeBean {
}
