/*
 * Level package with name, info, image and lesson options. choose is the package's selection state
 * on screen.
 */
package com.al.education.bean;

import java.util.List;

public class LevelBean {

    private String packageName;
    private String packageInfo;
    private String packageImg;
    private List<PackageSkuListBean> packageSkuList;
    /**
     * Selection state of the whole package, kept apart from the choose flag of each option.
     */
    private boolean choose;

    public String getPackageName() {
        return packageName;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getPackageImg() {
        return packageImg;
    }

    public List<PackageSkuListBean> getPackageSkuList() {
        return packageSkuList;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * id is an int: PayMoneyActivity reads "skuId" with getIntExtra.
     */
    public static class PackageSkuListBean {

        private int id;
        private String lessonNumber;
        /**
         * The price and the original price are strings, so they need parsing before any
         * arithmetic.
         */
        private String price;
        private String originalPrice;
        /**
         * Whether the option was already bought.
         */
        private boolean isBuy;
        /**
         * Selection state of this option on screen.
         */
        private boolean choose;

        public int getId() {
            return id;
        }

        public String getLessonNumber() {
            return lessonNumber;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
