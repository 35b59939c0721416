/*
 * Declares an empty public class with no fields or methods.
 */
package com.al.education.ui;

public class WebView {
}
