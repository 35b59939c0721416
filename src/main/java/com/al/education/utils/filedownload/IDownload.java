package com.al.education.utils.filedownload;

/**
 * A way to download a file, chosen with DownloadUtil.setDownloadImp.
 */
public interface IDownload {

    void downloadFile(String url, DonloadLisenter lisenter, String path);
}
