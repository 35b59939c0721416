/*
 * Unzips a downloaded entry's file into BuildConfig.ROOT through ZipUtils and reports back on the
 * handler. It sends what 3 with arg1 100 after unzipping, or empty message 2 when an IOException
 * is thrown. Other exceptions are not caught here.
 */
package com.al.education.net.http.download;

import android.os.Handler;
import android.os.Message;

import com.al.education.common.BuildConfig;
import com.al.education.utils.ZipUtils;

import java.io.IOException;

public class ZipRunanle implements Runnable {
	Handler handler;
	DownloadEntry arg;

	public ZipRunanle(Handler handler, DownloadEntry arg) {
		this.handler = handler;
		this.arg = arg;

	}

	@Override
	public void run() {
		try {
			ZipUtils zipUtils=new ZipUtils();
			zipUtils.unZipFile(arg.filePath+"/"+arg.name,BuildConfig.ROOT, true);
			Message message = handler.obtainMessage();
			message.what = 3;
			message.arg1 = 100;
			handler.sendMessage(message);
		} catch (IOException e) {
			handler.sendEmptyMessage(2);
		}

	}

}
