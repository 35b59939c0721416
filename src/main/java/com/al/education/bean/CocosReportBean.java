/*
 * Maps a three-level JSON structure through Gson: a top object with a video name, interval and
 * type, a list of resource entries, and for each entry a list of sound items with a path and an
 * int. Each level has its own objectFromData, so a fragment can be parsed alone. This ResListBean
 * is a different type from the one in CocosHbBean, and the two are not interchangeable.
 */
package com.al.education.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class CocosReportBean implements Serializable {

    /**
     * Reads the capitalised key VideoName, while ResListBean below reads lowercase videoName; to
     * Gson these are two distinct keys.
     */
    private String VideoName;
    private int intervalTime;
    private int type;
    private List<ResListBean> ResList;

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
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

    public static CocosReportBean objectFromData(String str) {

        return new Gson().fromJson(str, CocosReportBean.class);
    }

    public static class ResListBean implements Serializable {

        private String videoName;
        private String voiceName;
        /**
         * A list of objects here, while SoundPathBean's soundPath is a plain string; each binds to
         * the soundPath key at its own level.
         */
        private List<SoundPathBean> soundPath;

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVoiceName() {
            return voiceName;
        }

        public void setVoiceName(String voiceName) {
            this.voiceName = voiceName;
        }

        public List<SoundPathBean> getSoundPath() {
            return soundPath;
        }

        public void setSoundPath(List<SoundPathBean> soundPath) {
            this.soundPath = soundPath;
        }

        public static ResListBean objectFromData(String str) {

            return new Gson().fromJson(str, ResListBean.class);
        }

        public static class SoundPathBean implements Serializable {

            private String soundPath;
            /**
             * Binds to the key scropTme exactly as spelled; renaming the field would leave it at
             * 0.
             */
            private int scropTme;

            public String getSoundPath() {
                return soundPath;
            }

            public void setSoundPath(String soundPath) {
                this.soundPath = soundPath;
            }

            public int getScropTme() {
                return scropTme;
            }

            public void setScropTme(int scropTme) {
                this.scropTme = scropTme;
            }

            public static SoundPathBean objectFromData(String str) {

                return new Gson().fromJson(str, SoundPathBean.class);
            }
        }
    }
}
