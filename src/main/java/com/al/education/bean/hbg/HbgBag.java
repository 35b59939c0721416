/*
 * Holds a level name and declares two nested types. TypeListBean names a type and holds its
 * combos, and CombosBean describes one combo with its picture, its detail link, a size and its
 * flags.
 */
package com.al.education.bean.hbg;

import java.util.List;

public class HbgBag {

    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public static class TypeListBean {

        private String typeName;
        private List<CombosBean> combos;

        public String getTypeName() {
            return typeName;
        }

        /**
         * TypeListBean has setters, so its name and combo list can be replaced after reading,
         * unlike CombosBean, whose fields have getters only.
         */
        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<CombosBean> getCombos() {
            return combos;
        }

        public void setCombos(List<CombosBean> combos) {
            this.combos = combos;
        }

        /**
         * One combo. isRecommend is an int, while isLock and learn are booleans; isIsLock is the
         * getter for isLock.
         */
        public static class CombosBean {

            private String id;
            private String comboName;
            private String comboImg;
            private String detailUrl;
            private int size;
            private int isRecommend;
            private boolean isLock;
            private boolean learn;

            public String getId() {
                return id;
            }

            public String getComboName() {
                return comboName;
            }

            public String getComboImg() {
                return comboImg;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public int getSize() {
                return size;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public boolean isIsLock() {
                return isLock;
            }

            public boolean isLearn() {
                return learn;
            }
        }
    }
}
