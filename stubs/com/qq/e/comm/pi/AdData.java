// Stand-in for the GDT ad SDK (not served here): the data bound to a served ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();

    int getECPMLevel();

    int getVideoDuration();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
