/*
 * Describes a practice set built from JSON: a subject count, two config strings, a list of cover
 * images and a list of pages. Each page holds a video, an image, custom videos and positioned
 * content items with text and audio. Two static strings, isToTrans and isToEnglish, are shared by
 * every instance in the process and decide whether ContentListBean hands back its translation and
 * original text. They start empty and change only through setIsToTrans and setIsToEnglish, so
 * those calls must come before the text getters, or both getters return "".
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class PracticeBean {

    /**
     * Gson skips static fields by default, so these two are never read from JSON; every instance
     * and every ContentListBean sees the last value set through any instance.
     */
    public static String isToTrans = "";
    public static String isToEnglish = "";
    private String englishValue;
    private String appConfigValue;
    private int subjectNum;
    private List<ParentContentListBean> parentContentList;
    private List<CustomCoverListBean> customCoverList;

    public String getAppConfigValue() {
        return appConfigValue;
    }

    public void setAppConfigValue(String appConfigValue) {
        this.appConfigValue = appConfigValue;
    }

    /**
     * An instance method that writes a static field: calling it on any PracticeBean changes what
     * getTranslation returns for all content items. It stores only its argument and leaves the
     * appConfigValue field untouched.
     */
    public void setIsToTrans(String appConfigValue) {
        isToTrans = appConfigValue;
    }

    /**
     * Works like setIsToTrans, but sets the flag read by getOriginalText across all instances.
     */
    public void setIsToEnglish(String value){
        isToEnglish = value;
    }

    public String getEnglishValue() {
        return englishValue;
    }

    public void setEnglishValue(String englishValue) {
        this.englishValue = englishValue;
    }

    public List<CustomCoverListBean> getCustomCoverList() {
        return customCoverList;
    }

    public void setCustomCoverList(List<CustomCoverListBean> customCoverList) {
        this.customCoverList = customCoverList;
    }

    public static PracticeBean objectFromData(String str) {
        // Gson reads the generic list types and fills the nested pages and items as well; an array
        // missing from the JSON leaves its list null, so callers must null-check
        // getParentContentList and getCustomCoverList.
        return new Gson().fromJson(str, PracticeBean.class);

    }

    public int getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(int subjectNum) {
        this.subjectNum = subjectNum;
    }

    public List<ParentContentListBean> getParentContentList() {
        return parentContentList;
    }

    public void setParentContentList(List<ParentContentListBean> parentContentList) {
        this.parentContentList = parentContentList;
    }

    /**
     * One cover entry; unlike the outer class it is Serializable, and it has its own factory for
     * parsing a single element.
     */
    public static class CustomCoverListBean implements Serializable {

        private int id;
        private int materialCustomId;
        private String coverExtendImg;

        public static CustomCoverListBean objectFromData(String str) {

            return new Gson().fromJson(str, CustomCoverListBean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMaterialCustomId() {
            return materialCustomId;
        }

        public void setMaterialCustomId(int materialCustomId) {
            this.materialCustomId = materialCustomId;
        }

        public String getCoverExtendImg() {
            return coverExtendImg;
        }

        public void setCoverExtendImg(String coverExtendImg) {
            this.coverExtendImg = coverExtendImg;
        }
    }

    /**
     * One page of the set, holding its video and image together with the positioned content items
     * in contentList.
     */
    public static class ParentContentListBean {

        private int pageId;
        private String videoAddr;
        private String pageImg;
        private List<ContentListBean> contentList;
        private List<String> customVideoList;

        public String getVideoAddr() {
            return videoAddr;
        }

        public void setVideoAddr(String videoAddr) {
            this.videoAddr = videoAddr;
        }

        public List<String> getCustomVideoList() {
            return customVideoList;
        }

        public void setCustomVideoList(List<String> customVideoList) {
            this.customVideoList = customVideoList;
        }

        public static ParentContentListBean objectFromData(String str) {

            return new Gson().fromJson(str, ParentContentListBean.class);
        }

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public String getPageImg() {
            return pageImg;
        }

        public void setPageImg(String pageImg) {
            this.pageImg = pageImg;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        /**
         * A static nested class that reads PracticeBean's static flags directly, so its text
         * getters depend on state held outside any single item.
         */
        public static class ContentListBean {

            private int id;
            private String translation;
            private String originalText;
            private String audioAddr;
            private int length;
            private int width;
            private int yaxis;
            private int xaxis;
            private int timeLength;
            private String voiceAddr;
            private String teacherVoiceRemark;
            private int questId;
            /**
             * Gson builds these objects through the no-arg constructor, so the initializers run
             * and a key missing from the JSON reads as -99 rather than 0.
             */
            private int isLastOne = -99;
            private int isFirstOne = -99;

            public int getIsLastOne() {
                return isLastOne;
            }

            public void setIsLastOne(int isLastOne) {
                this.isLastOne = isLastOne;
            }

            public int getIsFirstOne() {
                return isFirstOne;
            }

            public void setIsFirstOne(int isFirstOne) {
                this.isFirstOne = isFirstOne;
            }

            public int getQuestId() {
                return questId;
            }

            public void setQuestId(int questId) {
                this.questId = questId;
            }

            public String getVoiceAddr() {
                return voiceAddr;
            }

            public void setVoiceAddr(String voiceAddr) {
                this.voiceAddr = voiceAddr;
            }

            public String getTeacherVoiceRemark() {
                return teacherVoiceRemark;
            }

            public void setTeacherVoiceRemark(String teacherVoiceRemark) {
                this.teacherVoiceRemark = teacherVoiceRemark;
            }

            public int getTimeLength() {
                return timeLength;
            }

            public void setTimeLength(int timeLength) {
                this.timeLength = timeLength;

            }

            public static ContentListBean objectFromData(String str) {

                return new Gson().fromJson(str, ContentListBean.class);
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTranslation() {
                // With isToTrans "0", the stored translation is returned, which may itself be
                // null; with "" (the starting value), "1" or null the result is "", since
                // "0".equals(null) is false.
                return "0".equals(isToTrans) ? translation : "";
            }

            public void setTranslation(String translation) {

                // The text is always stored; the flag is applied only on read, so changing the
                // flag later changes what the getter returns without parsing again.
                this.translation = translation;
            }

            public String getOriginalText() {
                // Same rule as getTranslation, but driven by isToEnglish: only "0" returns the
                // stored original text.
                return "0".equals(isToEnglish) ? originalText : "";
            }

            public void setOriginalText(String originalText) {
                this.originalText = originalText;
            }

            public String getAudioAddr() {
                return audioAddr;
            }

            public void setAudioAddr(String audioAddr) {
                this.audioAddr = audioAddr;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getYaxis() {
                return yaxis;
            }

            public void setYaxis(int yaxis) {
                this.yaxis = yaxis;
            }

            public int getXaxis() {
                return xaxis;
            }

            public void setXaxis(int xaxis) {
                this.xaxis = xaxis;
            }
        }
    }
}
