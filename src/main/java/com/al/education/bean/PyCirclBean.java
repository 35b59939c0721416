/*
 * Dubbing circle feed: a share URL and text for the whole feed, plus one page of dubbing posts.
 * Server fields have getters only, except the like count, the view count and effect, which have
 * setters so the screen can update a post in place without reloading the page.
 */
package com.al.education.bean;

import java.util.List;

public class PyCirclBean {

    private String shareUrl;
    private String shareInfo;
    private PageInfoBean pageInfo;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * Holds the posts of the current page.
     */
    public static class PageInfoBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One post: author id, name and avatar, book cover, copy text, description, dubbing index
         * and creation time.
         */
        public static class ListBean {

            private String id;
            private String userId;
            private String userName;
            private String headImg;
            private String bookShowImage;
            private String copyWriting;
            private String description;
            private String dubbingIndex;
            private String createTime;
            /**
             * Like count as an int; its setter lets the screen change the shown count locally.
             */
            private int thumbsUp;
            /**
             * View count, which the screen can update through the setter.
             */
            private int browseViews;
            /**
             * Boolean state of the post on screen, changed through setEffect.
             */
            private boolean effect;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getBookShowImage() {
                return bookShowImage;
            }

            public String getCopyWriting() {
                return copyWriting;
            }

            public String getDescription() {
                return description;
            }

            public String getDubbingIndex() {
                return dubbingIndex;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getThumbsUp() {
                return thumbsUp;
            }

            public void setThumbsUp(int thumbsUp) {
                this.thumbsUp = thumbsUp;
            }

            public int getBrowseViews() {
                return browseViews;
            }

            public void setBrowseViews(int browseViews) {
                this.browseViews = browseViews;
            }

            public boolean isEffect() {
                return effect;
            }

            public void setEffect(boolean effect) {
                this.effect = effect;
            }
        }
    }
}
