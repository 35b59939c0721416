/*
 * A report with a title, a share link and a share text, plus report entries grouped by time, each
 * group holding a list of DataBean items.
 */
package com.al.education.bean;

import java.util.List;

public class StudyReportBean {

    private String title;
    private String shareUrl;
    private String shareInfo;
    private List<LearningReportBean> learningReport;

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public List<LearningReportBean> getLearningReport() {
        return learningReport;
    }

    public static class LearningReportBean {

        /**
         * The group's time label is kept as a string and is not parsed here.
         */
        private String time;
        private List<DataBean> data;

        public String getTime() {
            return time;
        }

        public List<DataBean> getData() {
            return data;
        }
    }
}
