/*
 * Shared keys, action codes, limits and timeouts for the download manager, service, task and
 * worker threads.
 */
package com.al.education.net.http.download;

// 下载相关的配置
public class Contants {
	public static final String KEY_DOWNLOAD = "KEY_DOWNLOAD";
	public static final String KEY_DOWNLOAD_ACTION = "";
	/**
	 * Action codes travel as an int extra and are matched in DownloadService.doAction.
	 */
	public static final int KEY_DOWNLOAD_ACTION_ADD = 0x01;
	public static final int KEY_DOWNLOAD_ACTION_PAUSE = 0x02;
	public static final int KEY_DOWNLOAD_ACTION_CANCEL = 0x05;
	/**
	 * 最大下载任务数
	 */
	public static final int MAX_DOWNLOAD_TASKS = 2;
	/**
	 * 单个任务最大线程数
	 */
	public static final int MAX_DOWNLOAD_THREADS = 5;
	/**
	 * Milliseconds, passed to setConnectTimeout and setReadTimeout, so 30 seconds each.
	 */
	public static final int CONNECT_TIME=30000;
	public static final int READ_TIME=30000;

}
