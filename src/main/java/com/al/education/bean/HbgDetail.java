/*
 * Full picture book for reading and recording. A book holds pages, and each page holds text
 * regions with their audio. Each nested class is Serializable, because the whole object graph must
 * be serializable for the book to pass through an Intent or Bundle; a field of a non-serializable
 * type would make that fail with NotSerializableException.
 */
package com.al.education.bean;

import java.io.Serializable;
import java.util.List;

public class HbgDetail implements Serializable {

    private BookBean book;

    public BookBean getBook() {
        return book;
    }

    public static class BookBean implements Serializable {

        private String id;
        private String bookCode;
        private String bookName;
        private String bookInfo;
        private String showImg;
        private String audioIntroduce;
        /**
         * Size of the book page as floats; the page contents give their own region sizes in the
         * same kind of value.
         */
        private float width;
        private float height;
        /**
         * Pages in reading order.
         */
        private List<PagesBean> pages;

        public String getId() {
            return id;
        }

        public String getBookCode() {
            return bookCode;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookInfo() {
            return bookInfo;
        }

        public String getShowImg() {
            return showImg;
        }

        /**
         * The cover image, introduction audio, page image and sentence audio are the values with
         * setters, so callers can replace those paths after the book is loaded.
         */
        public void setShowImg(String showImg) {
            this.showImg = showImg;
        }

        public String getAudioIntroduce() {
            return audioIntroduce;
        }

        public void setAudioIntroduce(String audioIntroduce) {
            this.audioIntroduce = audioIntroduce;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public List<PagesBean> getPages() {
            return pages;
        }

        public static class PagesBean implements Serializable {

            private String pageImg;
            /**
             * Sentences shown on this page.
             */
            private List<PageContentsBean> pageContents;

            public String getPageImg() {
                return pageImg;
            }

            public void setPageImg(String pageImg) {
                this.pageImg = pageImg;
            }

            public List<PageContentsBean> getPageContents() {
                return pageContents;
            }

            public static class PageContentsBean implements Serializable {

                /**
                 * One sentence: its text, audio address and length, and the rectangle (xaxis,
                 * yaxis, width, height) where it sits on the page image.
                 */
                private String originalText;
                private String audioAddr;
                /**
                 * Audio length as an int.
                 */
                private int timeLength;
                private float xaxis;
                private float yaxis;
                private float width;
                private float height;
                // 本句首次录音走评测，之后由界面置为 false
                private boolean firstTimeRecord = true;

                public String getOriginalText() {
                    return originalText;
                }

                public String getAudioAddr() {
                    return audioAddr;
                }

                public void setAudioAddr(String audioAddr) {
                    this.audioAddr = audioAddr;
                }

                public int getTimeLength() {
                    return timeLength;
                }

                public float getXaxis() {
                    return xaxis;
                }

                public float getYaxis() {
                    return yaxis;
                }

                public float getWidth() {
                    return width;
                }

                public float getHeight() {
                    return height;
                }

                public boolean isFirstTimeRecord() {
                    return firstTimeRecord;
                }

                public void setFirstTimeRecord(boolean firstTimeRecord) {
                    this.firstTimeRecord = firstTimeRecord;
                }
            }
        }
    }
}
