/*
 * Models a response holding one book module, a yxxdr list and a course list, parsed from JSON by
 * Gson through the static objectFromData factories. Because HomeBean extends ResultModel, Gson
 * also fills any matching fields declared in that superclass from the same JSON. Each nested bean
 * has its own factory for parsing a single element. Accessors store or return fields without
 * change, so absent JSON keys surface as null references or zero numbers.
 */
package com.al.education.bean;

import com.al.education.net.http.model.ResultModel;
import com.google.gson.Gson;

import java.util.List;

public class HomeBean extends ResultModel{

    private BookBean book;
    /**
     * These lists stay null rather than empty when their keys are absent from the JSON.
     */
    private List<YxxdrBean> yxxdr;
    private List<CourseBean> course;

    /**
     * Creates a new Gson per call; null input returns null and malformed JSON throws
     * JsonSyntaxException.
     */
    public static HomeBean objectFromData(String str) {

        return new Gson().fromJson(str, HomeBean.class);
    }

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public List<YxxdrBean> getYxxdr() {
        return yxxdr;
    }

    public void setYxxdr(List<YxxdrBean> yxxdr) {
        this.yxxdr = yxxdr;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    /**
     * Describes a single module entry; moduleImg is not in the sample above but maps by field name
     * like the rest.
     */
    public static class BookBean {
        /**
         * id : 1
         * moduleName :
         * moduleType : bookClass
         * jumpWay : click
         * jumpLink : androidBookClass
         * moduleInfoTitle : 阅读任何一本有效图书
         * moduleInfo :
         * buyNumber : 30
         * contentNumber : 30
         */

        private int id;
        private String moduleName;
        private String moduleType;
        private String jumpWay;
        private String moduleImg;
        /**
         * jumpLink and jumpWay are stored as plain strings with no validation, so any text the
         * JSON carries, including empty text, comes through unchanged.
         */
        private String jumpLink;
        private String moduleInfoTitle;
        private String moduleInfo;
        /**
         * buyNumber and contentNumber are ints. A missing key leaves 0, and a JSON number outside
         * the int range fails the whole parse.
         */
        private int buyNumber;
        private int contentNumber;

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public static BookBean objectFromData(String str) {

            return new Gson().fromJson(str, BookBean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getJumpWay() {
            return jumpWay;
        }

        public void setJumpWay(String jumpWay) {
            this.jumpWay = jumpWay;
        }

        public String getModuleImg() {
            return moduleImg;
        }

        public void setModuleImg(String moduleImg) {
            this.moduleImg = moduleImg;
        }

        public String getModuleInfo() {
            return moduleInfo;
        }

        public void setModuleInfo(String moduleInfo) {
            this.moduleInfo = moduleInfo;
        }

        public int getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            this.buyNumber = buyNumber;
        }

        public int getContentNumber() {
            return contentNumber;
        }

        public void setContentNumber(int contentNumber) {
            this.contentNumber = contentNumber;
        }

        public String getModuleInfoTitle() {
            return moduleInfoTitle;
        }

        public void setModuleInfoTitle(String moduleInfoTitle) {
            this.moduleInfoTitle = moduleInfoTitle;
        }
    }

    /**
     * Holds one yxxdr entry: an integer id plus image and video address strings that are not in
     * the sample.
     */
    public static class YxxdrBean {
        /**
         * yxxdrId : 1
         */

        private int yxxdrId;
        /**
         * img and videoURL are null when absent; no default address is substituted.
         */
        private String img;
        private String videoURL;

        public static YxxdrBean objectFromData(String str) {

            return new Gson().fromJson(str, YxxdrBean.class);
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getYxxdrId() {
            return yxxdrId;
        }

        public void setYxxdrId(int yxxdrId) {
            this.yxxdrId = yxxdrId;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }
    }

    /**
     * Describes one course. The three string fields shareURL, detailURL and imgHome are absent
     * from the sample but map by field name too.
     */
    public static class CourseBean {
        /**
         * img : assets/course/haibao.jpg
         * isShowHome : 1
         * name : 绘本馆
         * homeTitle : 经典绘本图书馆
         * sellCount : 60
         * shareDes : 经典绘本图书馆：充满知识与趣味的经典绘本，精心挑选、不断丰富积累，让您有取之不尽、用之不竭的获取信息来源。
         * typeId : 10
         */

        private String img;
        /**
         * isShowHome is an int rather than a boolean, so the JSON must send a number such as the
         * sample's 1; a JSON true or false would fail to parse.
         */
        private int isShowHome;
        private String name;
        private String homeTitle;
        /**
         * sellCount and typeId default to 0 when missing, so a real zero cannot be told apart from
         * an absent key.
         */
        private int sellCount;
        private String shareDes;
        private int typeId;
        private String shareURL;
        private String detailURL;
        /**
         * imgHome is kept separate from img, so a course can carry two image paths; neither falls
         * back to the other when null.
         */
        private String imgHome;

        public static CourseBean objectFromData(String str) {

            return new Gson().fromJson(str, CourseBean.class);
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIsShowHome() {
            return isShowHome;
        }

        public void setIsShowHome(int isShowHome) {
            this.isShowHome = isShowHome;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHomeTitle() {
            return homeTitle;
        }

        public void setHomeTitle(String homeTitle) {
            this.homeTitle = homeTitle;
        }

        public int getSellCount() {
            return sellCount;
        }

        public void setSellCount(int sellCount) {
            this.sellCount = sellCount;
        }

        public String getShareDes() {
            return shareDes;
        }

        public void setShareDes(String shareDes) {
            this.shareDes = shareDes;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }

        public String getDetailURL() {
            return detailURL;
        }

        public void setDetailURL(String detailURL) {
            this.detailURL = detailURL;
        }

        public String getImgHome() {
            return imgHome;
        }

        public void setImgHome(String imgHome) {
            this.imgHome = imgHome;
        }
    }
}
