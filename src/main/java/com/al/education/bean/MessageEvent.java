package com.al.education.bean;

/**
 * EventBus event with the upload progress in percent; UploadUtil posts -1 on failure.
 */
public class MessageEvent {

    private int progress;

    public MessageEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
