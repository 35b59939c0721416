/*
 * Course report: the dubbing entry it belongs to and its share data.
 */
package com.al.education.bean;

public class CourseReportBean {

    private BookDubbean.BookDubbingListBean bookDubbing;
    private HbgShareBean share;

    public BookDubbean.BookDubbingListBean getBookDubbing() {
        return bookDubbing;
    }

    public HbgShareBean getShare() {
        return share;
    }
}
