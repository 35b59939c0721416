/*
 * Holds one module entry (name, jump way, image) that Gson fills from JSON, with each private
 * field matching the JSON key of the same name.
 */
package com.al.education.bean.hbg;

import com.google.gson.Gson;

public class HbgModule {

    /**
     * moduleName : 看图说句子
     * jumpWay : 1
     */

    private String moduleName;
    private String jumpWay;
    private String moduleImg;

    /**
     * Builds a new Gson on each call; any key absent from the JSON leaves its field null, and keys
     * with no matching field are ignored.
     */
    public static HbgModule objectFromData(String str) {

        return new Gson().fromJson(str, HbgModule.class);
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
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
}
