/*
 * Result of a picture-book dubbing list: the dubbed books together with the share data for the
 * page.
 */
package com.al.education.bean;

import java.util.List;

public class BookDubbean {

    private List<BookDubbingListBean> bookDubbingList;
    private ShareBean share;

    public List<BookDubbingListBean> getBookDubbingList() {
        return bookDubbingList;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * One dubbing entry: book name and info, creation date, and the dubbing index as text.
     */
    public static class BookDubbingListBean {

        private String id;
        private String bookName;
        private String bookInfo;
        private String createDate;
        private String dubbingIndex;

        public String getId() {
            return id;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookInfo() {
            return bookInfo;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDubbingIndex() {
            return dubbingIndex;
        }
    }

    /**
     * Same keys as HbgShareBean.
     */
    public static class ShareBean extends HbgShareBean {
    }
}
