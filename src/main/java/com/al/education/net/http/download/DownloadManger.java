/*
 * Front end that callers use to register watchers and to send add, pause and cancel requests to
 * DownloadService. Each request is an intent carrying the entry and an action code. This class
 * only builds the intents, and the service does the work.
 */
package com.al.education.net.http.download;

import android.content.Context;
import android.content.Intent;

public class DownloadManger {

	/**
	 * Created on the first getmInstance call, keeping that call's Context; contexts passed later
	 * are ignored.
	 */
	private static DownloadManger mInstance;

	private Context context;

	private DownloadManger(Context context) {
		this.context = context;
	}

	/**
	 * 创建单例
	 * 
	 * @param context
	 */
	public synchronized static DownloadManger getmInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DownloadManger(context);
		}
		return mInstance;
	}

	/**
	 * 添加观察者
	 * @param dataWatcher
	 */
	public void addObserver(DataWatcher dataWatcher) {
		DataChanger.getInstance().addObserver(dataWatcher);
	}
	/**
	 * 移除观察者
	 * @param dataWatcher
	 */
	public void removeObserver(DataWatcher dataWatcher) {
		DataChanger.getInstance().deleteObserver(dataWatcher);
	}

	/**
	 * 添加下载
	 * @param entry
	 */
	public void add(DownloadEntry entry) {
		// Prefers the entry DataChanger already tracks for this id, so a resumed download carries
		// its saved ranges and length; an unknown id falls back to the argument.
		DownloadEntry entry2=DataChanger.getInstance().queryDownloadEntryById(entry.id)!=null?DataChanger.getInstance().queryDownloadEntryById(entry.id):entry;
		
		context.startService(getIntent(entry2).putExtra(
				Contants.KEY_DOWNLOAD_ACTION, Contants.KEY_DOWNLOAD_ACTION_ADD));
	}

	/**
	 * 暂停下载
	 * @param entry
	 */
	public void pause(DownloadEntry entry) {
		DownloadEntry entry2=DataChanger.getInstance().queryDownloadEntryById(entry.id)!=null?DataChanger.getInstance().queryDownloadEntryById(entry.id):entry;
		context.startService(getIntent(entry2).putExtra(
				Contants.KEY_DOWNLOAD_ACTION,
				Contants.KEY_DOWNLOAD_ACTION_PAUSE));
	}

	/**
	 * 取消下载
	 * @param entry
	 */
	public void cancel(DownloadEntry entry) {
		// No lookup here, but onStartCommand still swaps in the tracked entry when the id is
		// known.
		context.startService(getIntent(entry).putExtra(
				Contants.KEY_DOWNLOAD_ACTION, Contants.KEY_DOWNLOAD_ACTION_CANCEL));
	}

	private Intent getIntent(DownloadEntry entry) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(Contants.KEY_DOWNLOAD, entry);
		return intent;
	}

}
