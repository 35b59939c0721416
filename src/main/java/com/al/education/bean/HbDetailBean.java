/*
 * Detail of a picture-book combo: its name, counts of themes, common words, extended words and
 * sentences (all as text), and the list of its books.
 */
package com.al.education.bean;

import java.util.List;

public class HbDetailBean {

    private String comboName;
    private String themeCount;
    private String commonWordCount;
    private String extWordCount;
    private String sentenceCount;
    /**
     * Books of the combo, in server order.
     */
    private List<BooksBean> books;

    public String getComboName() {
        return comboName;
    }

    public String getThemeCount() {
        return themeCount;
    }

    public String getCommonWordCount() {
        return commonWordCount;
    }

    public String getExtWordCount() {
        return extWordCount;
    }

    public String getSentenceCount() {
        return sentenceCount;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    /**
     * Book shown in the combo list with name, info, cover image and difficulty level.
     */
    public static class BooksBean {

        private String bookName;
        private String bookInfo;
        private String showImg;
        /**
         * The difficulty level is an int, unlike the counts above, which are strings.
         */
        private int difficultyLevel;
        // 列表中的序号，由界面设置
        private int number;

        public String getBookName() {
            return bookName;
        }

        public String getBookInfo() {
            return bookInfo;
        }

        public String getShowImg() {
            return showImg;
        }

        public int getDifficultyLevel() {
            return difficultyLevel;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
