/*
 * Drives one entry: if its total length is unknown it first runs ConnectTherad, then splits the
 * file into MAX_DOWNLOAD_THREADS byte ranges. It runs one DownloadThread per unfinished range on
 * the shared executor. Part threads call back concurrently, and the callbacks fold progress into
 * entry.ranges and currentLength. Pause, cancel, error or completion is reported only once every
 * part has reached that state. Every change goes to the service handler with this same entry
 * object.
 */
package com.al.education.net.http.download;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class DownloadTask implements ConnectTherad.ConnectLisenter ,DownloadThread.DownloadLisenter{
	
	// 数据 
	private final DownloadEntry entry;
	// 连接线程
	private ConnectTherad connectTherad;
	// 下载线程
	private DownloadThread downloadThreads[] ;
	// 更新ui handler
	private final Handler handler;
	// 缓存线程池
	private final ExecutorService mExecutors;
	
	public DownloadTask(Handler handler,DownloadEntry entry,ExecutorService executors){
		this.entry=entry;
		this.handler=handler;
		this.mExecutors=executors;
	}
	
	/**
	 * 取消下载
	 */
	public void cancel(){
		// Pause and cancel differ only in the flag set on each part; parts not yet running or
		// already ended are skipped.
		if(connectTherad!=null&&connectTherad.isRuning()){
			connectTherad.cancel();
		}
		if(downloadThreads!=null&&downloadThreads.length>0){
			for (int i = 0; i < downloadThreads.length; i++) {
				if(downloadThreads[i]!=null&&downloadThreads[i].isRuning()){
					downloadThreads[i].cancel();
				}
			}
		}
	}
	/**
	 * 暂停下载
	 */
	public void pause(){
		if(connectTherad!=null&&connectTherad.isRuning()){
			connectTherad.cancel();
		}
		if(downloadThreads!=null&&downloadThreads.length>0){
			for (int i = 0; i < downloadThreads.length; i++) {
				if(downloadThreads[i]!=null&&downloadThreads[i].isRuning()){
					downloadThreads[i].pasuse();
				}
			}
		}
	}
	
	
	/**
	 * 开始下载
	 */
	public void start(){
		// A known length means an earlier run already connected, so resuming skips the probe and
		// reuses isSupportRange and ranges.
		if(entry.totalLength>0){
			startDownload();
		}else{
			// 开始连接线程，连接网络
			entry.status= DownloadEntry.DownloadStatus.connecting;
			notifyUpdate(entry, DownloadService.NOTIFY_CONNECTING);
			connectTherad=new ConnectTherad(entry.url,this);
			mExecutors.execute(connectTherad);
		}
		
	}
	
	/**
	 * 更新ui
	 * @param obj {@link DownloadEntry}
	 * @param what 更新类型
	 */
	private void notifyUpdate(DownloadEntry obj,int what) {
		Message msg=Message.obtain();
		msg.obj=obj;
		msg.what=what;
		handler.sendMessage(msg);
	}
	
	@Override
	public void onConnected(boolean isSupportRange, long totalLength) {
		// Runs on the connect thread, and the part threads are started from there.
		this.entry.isSupportRange=isSupportRange;
		this.entry.totalLength=totalLength;
		startDownload();
	}

	/**
	 * 开始下载，按是否支持断点选择多线程或单线程
	 */
	private void startDownload(){
		if(entry.isSupportRange){
			startMultiDownload();
		}else{
			startSingleDownload();
		}
	}
	
	/**
	 * 多线程下载
	 */
	private void startMultiDownload() {
		entry.status= DownloadEntry.DownloadStatus.downloading;
		notifyUpdate(entry, DownloadService.NOTIFY_DOWNLOADLING);
		//下载长度
		long downloadLength=entry.totalLength/Contants.MAX_DOWNLOAD_THREADS;
		// ranges holds the bytes already written per part index and survives a pause, so a new run
		// resumes each part.
		if(entry.ranges==null){
			entry.ranges=new HashMap<>();
			//初始化每个线程已经下载的长度
			for (int i = 0; i < Contants.MAX_DOWNLOAD_THREADS; i++) {
				entry.ranges.put(i, 0);
			}
		}
		downloadThreads=new DownloadThread[Contants.MAX_DOWNLOAD_THREADS];
		for (int i = 0; i < Contants.MAX_DOWNLOAD_THREADS; i++) {
			//当前线程开始下载的位置
			long startPos=i*downloadLength+entry.ranges.get(i);
			//当前线程下载结束位置
			long endPos=i==Contants.MAX_DOWNLOAD_THREADS-1?entry.totalLength:(i+1)*downloadLength-1;
			// A part whose start has reached its end gets no thread and leaves a null slot, which
			// every callback loop skips.
			if(startPos<endPos){
				DownloadThread downloadThread=new DownloadThread(i,entry.url, startPos, endPos, entry.filePath+"/"+entry.name, this);
				downloadThreads[i]=downloadThread;
				mExecutors.execute(downloadThread);
			}
		}
	}
	
	/**
	 * 单线程下载
	 */
	private void startSingleDownload() {
		
	}

	@Override
	public void onError(String error) {
		// Reached from a failed connection probe, while part failures arrive through
		// onDownloadError.
		entry.status= DownloadEntry.DownloadStatus.error;
		notifyUpdate(entry, DownloadService.NOTIFY_ERROR);
	}

	@Override
	public synchronized void onProgressChanged(int index, int progress) {
		int ranges=entry.ranges.get(index)+progress;
		entry.ranges.put(index, ranges);
		entry.currentLength+=progress;
		// Example: 505 of 1000 bytes gives 50; a message is sent only when the whole percent
		// rises, so there is at most one per percent step.
		int percent= (int) (entry.currentLength*100/entry.totalLength);
		if(percent>entry.percent){
			entry.percent=percent;
			notifyUpdate(entry, DownloadService.NOTIFY_UPDATEING);
		}
	}

	@Override
	public void onCancel(int index) {
		// isCancel() is also true for completed parts, so this returns early only while some part
		// is still neither finished nor cancelled.
		for(int i=0;i<downloadThreads.length;i++){
			if(downloadThreads[i]!=null&&!downloadThreads[i].isCancel()){
				return;
			}
		}
		entry.status= DownloadEntry.DownloadStatus.cancel;
		// Reached only once every part is cancelled or finished; the entry is then reset and the
		// partial file deleted.
		entry.reSet();
		File file=new File(entry.filePath+"/"+entry.name);
		if(file.exists()){
			file.delete();
		}
		notifyUpdate(entry, DownloadService.NOTIFY_PAUSE_OR_CANCEL);
		
	}

	@Override
	public void onDownloadError(int index,String error) {
		// 先停止一个仍在下载的子线程，没有正在下载的子线程时才报告错误
		boolean isCancelAll=true;
		for(int i=0;i<downloadThreads.length;i++){
			// Each part stopped this way makes its own onDownloadError call with "stopped by
			// error", which stops the next running part. Parts wind down one at a time, and the
			// call that finds none running reports the error.
			if(downloadThreads[i]!=null&&downloadThreads[i].isRuning()&&!downloadThreads[i].isError()){
				downloadThreads[i].cancelByError();
				isCancelAll=false;
				break;
			}
		}
		if(isCancelAll){
			entry.status= DownloadEntry.DownloadStatus.error;
			entry.error=error;
			notifyUpdate(entry, DownloadService.NOTIFY_ERROR);
		}
	}

	@Override
	public void onPause(int index) {
		boolean isPause=true;
		for(int i=0;i<downloadThreads.length;i++){
			// isPause also counts finished parts, so pause is posted once every part is paused or
			// done.
			if(downloadThreads[i]!=null&&!downloadThreads[i].isPause()){
				isPause=false;
				break;
			}
		}
		if(isPause){
			entry.status= DownloadEntry.DownloadStatus.pause;
			notifyUpdate(entry, DownloadService.NOTIFY_PAUSE_OR_CANCEL);
		}
	}
	volatile boolean isComplete=true;
	@Override
	public synchronized void onDownloadComplete(int index) {
		 isComplete=true;
		for(int i=0;i<downloadThreads.length;i++){
			if(downloadThreads[i]!=null&&!downloadThreads[i].isComplete()){
				isComplete=false;
				break;
			}
		}
		// The status check inside this synchronized method keeps two parts that finish together
		// from sending NOTIFY_COMPLETE twice.
		if(isComplete&&entry.status!=DownloadEntry.DownloadStatus.completed){
			entry.percent=100;
			entry.status= DownloadEntry.DownloadStatus.completed;
			notifyUpdate(entry, DownloadService.NOTIFY_COMPLETE);
		}
		
	}

}
