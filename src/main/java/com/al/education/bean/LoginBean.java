/*
 * Login result: the user profile and the bound WeChat data. The user has a setter so it can be
 * replaced, and MyApplication keeps the current instance; most profile fields have getters only,
 * and the mobile number, isKnow26Char, classState and isIBest also have setters for updates after
 * login.
 */
package com.al.education.bean;

public class LoginBean {

    /**
     * Profile of the logged-in user.
     */
    private UserBean user;
    private WechatBean wechat;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public WechatBean getWechat() {
        return wechat;
    }

    public static class UserBean {

        private int id;
        /**
         * Session token returned at login.
         */
        private String token;
        private String name;
        private String enName;
        private String photo;
        private String mobile;
        private int sex;
        private String level;
        private String currentCourseLevel;
        /**
         * Int flag with a setter, so it can be changed after login.
         */
        private int isKnow26Char;
        /**
         * Has only a setter here; no getter reads it in this class.
         */
        private int classState;
        /**
         * Accessors are named isIBest and setIBest after the field.
         */
        private boolean isIBest;
        private String teamName;
        private String playTime;
        private String userSurplusLesson;
        private String byState;
        /**
         * Read-only boolean flag with only a getter.
         */
        private boolean confirm;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getEnName() {
            return enName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getSex() {
            return sex;
        }

        public String getLevel() {
            return level;
        }

        public String getCurrentCourseLevel() {
            return currentCourseLevel;
        }

        public int getIsKnow26Char() {
            return isKnow26Char;
        }

        public void setIsKnow26Char(int isKnow26Char) {
            this.isKnow26Char = isKnow26Char;
        }

        public void setClassState(int classState) {
            this.classState = classState;
        }

        public boolean isIBest() {
            return isIBest;
        }

        public void setIBest(boolean isIBest) {
            this.isIBest = isIBest;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getPlayTime() {
            return playTime;
        }

        public String getUserSurplusLesson() {
            return userSurplusLesson;
        }

        public String getByState() {
            return byState;
        }

        public boolean isConfirm() {
            return confirm;
        }
    }

    /**
     * WeChat binding that carries the unionid.
     */
    public static class WechatBean {

        private String unionid;

        public String getUnionid() {
            return unionid;
        }
    }
}
