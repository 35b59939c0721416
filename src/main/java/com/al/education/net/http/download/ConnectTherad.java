/*
 * Probes a URL once on an executor thread to learn whether the server honours byte ranges and how
 * long the content is, then hands both to the listener. It requests the range from 0 to
 * Integer.MAX_VALUE, and a 206 reply means ranges work. Callers read isRuning to decide whether
 * calling cancel is worth it.
 */
package com.al.education.net.http.download;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 区分是否支持断点连接
 * 
 */
public class ConnectTherad implements Runnable {
	interface ConnectLisenter {
		void onConnected(boolean isSupportRange, long totalLength);
		void onError(String error);
	}

	String url;
	ConnectLisenter connectLisenter;

	public ConnectTherad(String url, ConnectLisenter connectLisenter) {
		this.url = url;
		this.connectLisenter = connectLisenter;

	}

	private volatile boolean isRuning;
	private volatile HttpURLConnection activeConnection;

	@Override
	public void run() {
		isRuning = true;
		HttpURLConnection connection = null;
		try {
			URL url1 = new URL(url);
			connection = (HttpURLConnection) url1.openConnection();
			// Stored so that cancel, called from another thread, can disconnect it; before this
			// line cancel finds null and does nothing.
			activeConnection = connection;
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Range", "bytes=" + 0 + "-"
					+ Integer.MAX_VALUE);
			connection.setConnectTimeout(Contants.CONNECT_TIME);
			connection.setReadTimeout(Contants.READ_TIME);
			int responseCode = connection.getResponseCode();
			// getContentLength gives -1 when the server sends no length, and that value is passed
			// on unchanged.
			long totalLength = connection.getContentLength();
			boolean isSupportRange= responseCode == HttpURLConnection.HTTP_PARTIAL;
			
			connectLisenter.onConnected(isSupportRange, totalLength);
			// Reset on both the success and the failure path, so DownloadTask stops calling cancel
			// once the probe has ended.
			isRuning = false;
			
		} catch (Exception e) {
			isRuning = false;
			connectLisenter.onError(e.getMessage());
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

	}

	public boolean isRuning() {
		return isRuning;
	}

	public void cancel() {
		HttpURLConnection c = activeConnection;
		if (c != null) {
			c.disconnect();
		}
	}

}
