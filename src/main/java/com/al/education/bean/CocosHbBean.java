/*
 * Maps a JSON payload of a video name, a type code and a list of resources, each a picture path
 * with a list of voice ids, through Gson.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class CocosHbBean implements Serializable {

    /**
     * Public, capitalised fields: Gson matches key case exactly, so these read the keys VideoName
     * and ResList, and callers can also set them without the setters.
     */
    public String VideoName;
    public int type;
    public List<ResListBean> ResList;

    public static CocosHbBean objectFromData(String str) {

        return new Gson().fromJson(str, CocosHbBean.class);
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ResListBean> getResList() {
        return ResList;
    }

    public void setResList(List<ResListBean> ResList) {
        this.ResList = ResList;
    }

    /**
     * Its fields likewise bind to the capitalised keys PicPath and VoiceIdList; a missing key
     * leaves the field null.
     */
    public static class ResListBean implements Serializable{

        private String PicPath;
        private List<String> VoiceIdList;

        public static ResListBean objectFromData(String str) {

            return new Gson().fromJson(str, ResListBean.class);
        }

        public String getPicPath() {
            return PicPath;
        }

        public void setPicPath(String PicPath) {
            this.PicPath = PicPath;
        }

        public List<String> getVoiceIdList() {
            return VoiceIdList;
        }

        public void setVoiceIdList(List<String> VoiceIdList) {
            this.VoiceIdList = VoiceIdList;
        }
    }
}
