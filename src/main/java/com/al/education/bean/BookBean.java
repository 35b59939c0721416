/*
 * Holds one book's data as Gson fills it from JSON, with a static objectFromData for parsing.
 * equals and hashCode both cover all eleven fields, so two separately parsed copies of the same
 * book compare equal. Every field is mutable, so a bean used as a HashMap key or HashSet element
 * must not be changed while it is stored there.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Objects;

public class BookBean implements Serializable {

    /**
     * Read through isIsSee(), and part of equality like every other field, so toggling it makes a
     * bean unequal to an earlier copy.
     */
    private boolean isSee;

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    private int id;
    private String bookCode;
    /**
     * A String, not a boolean, so whatever text the JSON holds is kept as is.
     */
    private String isFree;
    private double bookMoneyPrice;
    private double bookTicketPrice;
    private String bookName;
    private String bookInfo;
    private int difficultyLevel;
    private int isDubbing;

    public int getIsDubbing() {
        return isDubbing;
    }

    public void setIsDubbing(int isDubbing) {
        this.isDubbing = isDubbing;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    private String showImg;

    public static BookBean objectFromData(String str) {

        return new Gson().fromJson(str, BookBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Swaps null for an empty string only on read; equals and hashCode still use the raw field, so
     * a bean with null bookInfo is not equal to one holding an empty string.
     */
    public String getBookInfo() {
        if (bookInfo == null)
            return "";
        else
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
        BookBean bookBean = (BookBean) o;
        // Double.compare is used for the two prices so that NaN equals NaN and 0.0 differs from
        // -0.0, which matches how the boxed doubles hash in Objects.hash.
        return id == bookBean.id && Double.compare(bookBean.bookMoneyPrice, bookMoneyPrice) == 0 && Double.compare(bookBean.bookTicketPrice, bookTicketPrice) == 0 && isSee == bookBean.isSee && difficultyLevel == bookBean.difficultyLevel && isDubbing == bookBean.isDubbing && Objects.equals(bookCode, bookBean.bookCode) && Objects.equals(isFree, bookBean.isFree) && Objects.equals(bookName, bookBean.bookName) && Objects.equals(bookInfo, bookBean.bookInfo) && Objects.equals(showImg, bookBean.showImg);
    }

    /**
     * Covers the same fields as equals, so equal beans always hash alike; a field added to
     * hashCode but not to equals would break that.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, bookCode, isFree, bookMoneyPrice, bookTicketPrice, bookName, bookInfo, isSee, difficultyLevel, isDubbing, showImg);
    }
}
