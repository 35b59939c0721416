/*
 * Wraps the app popup data of the report.
 */
package com.al.education.bean;

public class JyReportBean {

    private PopupYearBean appPopup;

    public PopupYearBean getAppPopup() {
        return appPopup;
    }
}
