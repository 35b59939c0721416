/*
 * Callback pair a download reports through: completion, or failure with a message.
 */
package com.al.education.utils.hbgdownload;

public interface DownLoadLisenter {

    void downComplete();

    void downFailure(String msg);

}
