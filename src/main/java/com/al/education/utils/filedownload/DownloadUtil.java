package com.al.education.utils.filedownload;

/**
 * Holds the download implementation in use:
 * {@code DownloadUtil.getInstance().setDownloadImp(impl).downloadFile(url, lisenter, path)}.
 */
public class DownloadUtil {

    private static DownloadUtil instance;
    private IDownload downloadImp;

    private DownloadUtil() {

    }

    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * The implementation is shared by later calls, so each caller sets its own first.
     */
    public DownloadUtil setDownloadImp(IDownload downloadImp) {
        this.downloadImp = downloadImp;
        return this;
    }

    public void downloadFile(String url, DonloadLisenter lisenter, String path) {
        downloadImp.downloadFile(url, lisenter, path);
    }
}
