/*
 * Package offered for code redemption, with its lesson options. choose is the screen's selection
 * state and has a setter, while the package name and options have getters only.
 */
package com.al.education.bean;

import java.util.List;

public class CodeBean {

    private String packageName;
    private List<PackageSkuListBean> packageSkuList;
    private boolean choose;

    public String getPackageName() {
        return packageName;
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
     * One lesson option of the package: id, lesson count as text, and whether it was bought.
     */
    public static class PackageSkuListBean {

        private String id;
        private String lessonNumber;
        private boolean isBuy;

        public String getId() {
            return id;
        }

        public String getLessonNumber() {
            return lessonNumber;
        }

        public boolean isIsBuy() {
            return isBuy;
        }
    }
}
