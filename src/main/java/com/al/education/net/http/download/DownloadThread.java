/*
 * Downloads one byte range of a URL with a Range request and writes it into the shared file at
 * that range's own offset, so several instances can fill one file in parallel. Other threads stop
 * it by setting the pause, cancel or error flag, which the read loop checks after every read. When
 * the loop or an exception ends the run, a listener callback reports how it ended. mStatus records
 * the same outcome for the is* queries that DownloadTask polls.
 */
package com.al.education.net.http.download;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

// 线程下载
public class DownloadThread implements Runnable {
	interface DownloadLisenter{
		// 下载进度
		void onProgressChanged(int index,int progress);
		// 下载取消
		void onCancel(int index);
		// 下载错误
		void onDownloadError(int index,String error);
		// 下载暂停
		void onPause(int index);
		// 下载完成
		void onDownloadComplete(int index);
	}
	String url;
	long startPos;
	long endPos;
	String path;
	DownloadLisenter downloadLisenter;
	int index;
	public DownloadThread(int index,String url, long startPos,
			long endPos, String path,DownloadLisenter downloadLisenter) {
		this.url = url;
		this.startPos=startPos;
		this.endPos=endPos;
		this.path=path;
		this.downloadLisenter=downloadLisenter;
		this.index=index;
	}
	/**
	 * Null until run starts, so isRuning is false and DownloadTask skips this part when pausing or
	 * cancelling before then.
	 */
	private DownloadEntry.DownloadStatus mStatus;
	private volatile boolean isPause=false;
	private volatile boolean isCancel=false;
	private volatile boolean isError=false;
	@Override
	public void run() {
		// 开始下载
		mStatus= DownloadEntry.DownloadStatus.downloading;
		HttpURLConnection connection = null;
		RandomAccessFile accessFile = null;
		InputStream inputStream = null;
		try {
			URL url1 = new URL(url);
			connection = (HttpURLConnection) url1.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Range", "bytes="
					+ startPos + "-" + endPos);
			connection.setConnectTimeout(Contants.CONNECT_TIME);
			connection.setReadTimeout(Contants.READ_TIME);
			int responseCode = connection.getResponseCode();
			connection.getContentLength();
			File file=new File(path);
			// Only a 206 response is written to the file. Any other code is reported as an error.
			if(responseCode==HttpURLConnection.HTTP_PARTIAL){
				// Opened in "rw" mode, so the file is created if absent and other parts' bytes are
				// kept; seek places this part at its own offset.
				accessFile=new RandomAccessFile(file, "rw");
				accessFile.seek(startPos);
				// 从断点位置写入文件
				inputStream = connection.getInputStream();
				byte[] bytes=new byte[1024];
				int len;
				while ((len=inputStream.read(bytes))!=-1) {
					// The chunk read when a flag is seen is neither written nor counted, so
					// entry.ranges matches the bytes actually on disk.
					if(isPause||isCancel||isError)
						break;
					accessFile.write(bytes,0,len);
					downloadLisenter.onProgressChanged(index,len);
				}
				accessFile.close();
				inputStream.close();
			} else {
				throw new IOException("Unexpected response code " + responseCode);
			}
			// When several flags are set, pause wins, then cancel, then error; with none set the
			// range finished.
			if (isPause) {
				mStatus= DownloadEntry.DownloadStatus.pause;
                downloadLisenter.onPause(index);
            } else if (isCancel) {
				mStatus= DownloadEntry.DownloadStatus.cancel;
                downloadLisenter.onCancel(index);
            } else if (isError) {
				mStatus= DownloadEntry.DownloadStatus.error;
                downloadLisenter.onDownloadError(index,"stopped by error");
            } else {
				mStatus= DownloadEntry.DownloadStatus.completed;
                downloadLisenter.onDownloadComplete(index);
            }
		} catch (Exception e) {
			// A non-206 reply, a network failure or a broken stream all land here, and a set pause
			// or cancel flag takes precedence over the error.
			if (isPause) {
				mStatus= DownloadEntry.DownloadStatus.pause;
				downloadLisenter.onPause(index);
			} else if (isCancel) {
				mStatus= DownloadEntry.DownloadStatus.cancel;
				downloadLisenter.onCancel(index);
			} else {
				mStatus= DownloadEntry.DownloadStatus.error;
				downloadLisenter.onDownloadError(index,e.getMessage());
				// Appending "" turns a null exception message into text before it reaches Log.e.
				Log.e("error=====>",e.getMessage()+"");
			}
			e.printStackTrace();
		} finally {
			// The finally covers exits through the catch; closing the already closed file and
			// stream again has no effect.
			try {
				if (accessFile != null) accessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		
	}
	
	public boolean isRuning(){
		return mStatus== DownloadEntry.DownloadStatus.downloading;
	}
	public boolean isCancel(){
		// Completed counts as cancelled, so DownloadTask.onCancel does not wait on parts that have
		// finished.
		return mStatus== DownloadEntry.DownloadStatus.cancel?true:mStatus== DownloadEntry.DownloadStatus.completed?true:false;
	}
	public boolean isComplete(){
		return mStatus== DownloadEntry.DownloadStatus.completed?true:false;
	}

	public void pasuse() {
		// The read loop sees this flag only after its next read returns.
		isPause=true;
		Thread.interrupted();
	}

	public void cancel() {
		isCancel=true;
		Thread.interrupted();
	}

	public boolean isPause() {
		// Completed counts as paused for the same reason in DownloadTask.onPause.
		return mStatus== DownloadEntry.DownloadStatus.pause?true:mStatus== DownloadEntry.DownloadStatus.completed?true:false;
	}
	public boolean isError() {
		return mStatus== DownloadEntry.DownloadStatus.error?true:false;
	}

	public void cancelByError() {
		isError=true;
		Thread.interrupted();
	}

}
