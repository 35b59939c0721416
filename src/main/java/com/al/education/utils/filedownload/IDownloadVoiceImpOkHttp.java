package com.al.education.utils.filedownload;

/**
 * Downloads a voice file; the path given is the full path of the file to write.
 */
public class IDownloadVoiceImpOkHttp extends IDownloadImpOkHttp {

    @Override
    protected String getFilePath(String path) {
        return path;
    }
}
