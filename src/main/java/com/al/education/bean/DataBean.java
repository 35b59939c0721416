package com.al.education.bean;

/**
 * Row of the academic report list; type 1 is a time-slot header, 2 a report.
 */
public class DataBean extends BaseTypeBean {

    private String timeSlot;
    private String reportName;

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getReportName() {
        return reportName;
    }
}
