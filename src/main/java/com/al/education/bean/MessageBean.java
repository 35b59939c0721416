package com.al.education.bean;

import java.util.List;

/**
 * Message list: each entry has id, title, content, image and publish time, all strings read
 * through getters.
 */
public class MessageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message; the publish time is kept as text.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String content;
        private String img;
        private String publishTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
