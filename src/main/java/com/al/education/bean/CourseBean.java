/*
 * Holds one course level's listing data: ids, name, small image, lesson counts, user id, a
 * lock-state string and a toBuy flag. It has only plain getters and setters, with no parsing or
 * checks of its own.
 */
package com.al.education.bean;

public class CourseBean {

    /**
     * A String here, while CouseDetailBean keeps its typeId as an int.
     */
    private String typeId;
    private int levelId;
    private String name;
    private String imgSmall;
    /**
     * The three counts are independent ints; nothing ties surplusCount or totalLesson to
     * levelTotalLesson.
     */
    private int surplusCount;
    private int totalLesson;
    private int levelTotalLesson;
    private int userId;
    /**
     * Stored as free text; the field and its accessors share the spelling lockSate, which any
     * name-based binding relies on.
     */
    private String lockSate;
    /**
     * A boolean whose getter is isToBuy(), not getToBuy().
     */
    private boolean toBuy;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }

    public int getTotalLesson() {
        return totalLesson;
    }

    public void setTotalLesson(int totalLesson) {
        this.totalLesson = totalLesson;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public int getLevelTotalLesson() {
        return levelTotalLesson;
    }

    public void setLevelTotalLesson(int levelTotalLesson) {
        this.levelTotalLesson = levelTotalLesson;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLockSate() {
        return lockSate;
    }

    public void setLockSate(String lockSate) {
        this.lockSate = lockSate;
    }

    public boolean isToBuy() {
        return toBuy;
    }

    public void setToBuy(boolean toBuy) {
        this.toBuy = toBuy;
    }
}
