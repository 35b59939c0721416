/*
 * Holds one book entry built from JSON by Gson: identifiers, a width and height, two prices,
 * display text and two viewing flags. objectFromData creates an instance straight from a JSON
 * string, with Gson filling each field from the key of the same name, and the setters let callers
 * change it afterwards. equals and hashCode both cover all sixteen fields, so two entries match
 * only when every value agrees.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Objects;

/**
 * Every field is a primitive or a String, so the whole object can go through Java serialization as
 * it stands.
 */
public class NewHbgDataBean implements Serializable {

    private int comboId;
    private int id;
    private int levelId;
    private int width;
    private int height;
    private int typeId;
    private int difficultyLevel;  //难度等级
    private String bookCode;
    /**
     * isFree is kept as text rather than a boolean, and equals compares it as a String.
     */
    private String isFree;
    private double bookMoneyPrice;
    private double bookTicketPrice;
    private String bookName;
    private String showImg;
    private String bookInfo;
    /**
     * Gson fills isSee and isLearn from the JSON keys "isSee" and "isLearn", which match the field
     * names; the accessor names play no part in parsing.
     */
    private boolean isSee;
    private boolean isLearn;

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public boolean isLearn() {
        return isLearn;
    }

    public void setLearn(boolean learn) {
        isLearn = learn;
    }

    /**
     * Gson returns null for a null string and throws JsonSyntaxException on malformed JSON; keys
     * missing from the JSON leave fields at 0, false or null.
     */
    public static NewHbgDataBean objectFromData(String str) {
        return new Gson().fromJson(str, NewHbgDataBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getComboId() {
        return comboId;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBookCode() {
        return bookCode;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public double getBookMoneyPrice() {
        return bookMoneyPrice;
    }

    public void setBookMoneyPrice(double bookMoneyPrice) {
        this.bookMoneyPrice = bookMoneyPrice;
    }

    public double getBookTicketPrice() {
        return bookTicketPrice;
    }

    public void setBookTicketPrice(double bookTicketPrice) {
        this.bookTicketPrice = bookTicketPrice;
    }

    public String getBookName() {
        // A null name reads as "", but equals compares the raw field, so a null name and an empty
        // name differ in equals even though this getter returns the same value for both.
        return bookName!=null ? bookName : "";

    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public boolean isIsSee() {
        return isSee;
    }

    public void setIsSee(boolean isSee) {
        this.isSee = isSee;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewHbgDataBean that = (NewHbgDataBean) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how the boxed Doubles hash in hashCode.
        return id == that.id && levelId == that.levelId && typeId == that.typeId && comboId == that.comboId && width == that.width && height == that.height && Double.compare(that.bookMoneyPrice,bookMoneyPrice)==0 && Double.compare(that.bookTicketPrice,bookTicketPrice)==0 && isSee == that.isSee && difficultyLevel == that.difficultyLevel && isLearn == that.isLearn && Objects.equals(bookCode, that.bookCode) && Objects.equals(isFree, that.isFree) && Objects.equals(bookName, that.bookName) && Objects.equals(showImg, that.showImg) && Objects.equals(bookInfo, that.bookInfo);
    }

    @Override
    public int hashCode() {
        // Uses the same sixteen fields as equals, so equal objects hash equally; because the
        // setters change these fields, an instance held in a HashSet or used as a map key must be
        // removed before a change and added again after it.
        return Objects.hash(id, levelId, typeId, comboId, width, height, bookCode, isFree, bookMoneyPrice, bookTicketPrice, bookName, showImg, bookInfo, isSee, difficultyLevel, isLearn);
    }
}
