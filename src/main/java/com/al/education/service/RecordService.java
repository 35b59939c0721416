/*
 * Bound service that records the screen through a MediaProjection into an MP4, and can then mux a
 * separate WAV into that video with FFmpeg. A client binds, takes the service from RecordBinder,
 * hands it a projection with setMediaProject, optionally calls setConfig, then calls startRecord
 * and stopRecord, with the running flag keeping them paired. With FFmpeg support, recordings go to
 * a name plus novoice.mp4 file, and mergeVideoAndVoice runs MyRunable on a new thread to combine
 * it with name.wav into name.mp4.
 */
package com.al.education.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import yf.jackio.ffmpeg.FFcommandExecuteResponseHandler;
import yf.jackio.ffmpeg.FFmpeg;

public class RecordService extends Service {
    private static String TAG = RecordService.class.getSimpleName();

    FFmpeg ffmpeg;
    private static final int SERVICE_ID = 1;

    /**
     * Must be set through setMediaProject before startRecord, which otherwise returns false.
     */
    private MediaProjection mediaProjection;

    private VirtualDisplay virtualDisplay;
    private MediaRecorder mediaRecorder;

    /**
     * True only between a successful startRecord and the next stopRecord; it rejects a second
     * start and makes stopRecord return false when nothing is recording.
     */
    private boolean running;
    /**
     * Defaults used until setConfig replaces them with the screen size; dpi stays 0 until then.
     */
    private int width = 720;
    private int height = 1080;

    private int dpi;

    private HandlerThread serviceThread;


    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        // A background-priority HandlerThread is started with the service and quit in onDestroy.
        serviceThread = new HandlerThread("service_thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        running = false;

    }

    @Override
    public void onDestroy() {
        if (serviceThread != null) {
            serviceThread.quit();
        }
        super.onDestroy();
    }

    /**
     * Returns the service instance itself, so a bound client calls its public methods directly.
     */
    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    public RecordService() {
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig( int dpi) {
        this.width = MyApplication.getApplication().getScreenW();
        this.height = MyApplication.getApplication().getScreenH();
        this.dpi = dpi;
    }

    /**
     * Order matters: initRecorder creates and prepares the recorder, createVirtualDisplay then
     * needs the recorder's input surface, and only then can recording start. Any exception shows a
     * toast and returns false with running left false. The name is the file name without extension
     * under the save directory, and noAudio leaves out the audio source and encoder.
     */
    public boolean startRecord(String name,boolean noAudio) {
        if (mediaProjection == null || running) {
            return false;
        }
        try {
            // 初始化
            initRecorder(name,noAudio);
            createVirtualDisplay();
            mediaRecorder.start();
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"c==="+e.getMessage());
            Toast.makeText(RecordService.this,"初始化录屏失败",Toast.LENGTH_SHORT).show();
            running = false;
            return false;
        }
        running = true;
        return true;
    }



    /**
     * Clears running first, then detaches listeners and stops the recorder; MediaRecorder.stop
     * throws a RuntimeException when no valid data was recorded, and catching it lets reset,
     * release and the virtual display release still run. Returns true whenever a recording was
     * running, even if stopping failed.
     */
    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        try {
            if (mediaRecorder != null) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Runs the FFmpeg mux off the calling thread; no result comes back to the caller, and only
     * failures are reported, through MobclickAgent.
     */
    public void mergeVideoAndVoice(String fileName){
        Thread thread=new Thread(new MyRunable(fileName));
        thread.start();
    }


    private void createVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay("MediaRecorder",
                width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

    /**
     * Any previous recorder is released first. MediaRecorder needs its sources set before the
     * output format and the encoders after it, which is why the format call appears in both
     * branches. A file left from an earlier recording with the same name is deleted before it is
     * set as the output.
     */
    private void initRecorder(String fileName,boolean noAudio) {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        if(!noAudio){
            mediaRecorder.setAudioSource(10);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        }else{
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        }
        // With FFmpeg support the recording is an intermediate novoice file that MyRunable later
        // turns into name.mp4; without it the recording is written as name.mp4 directly.
        if(MyApplication.getApplication().isSupportFF){
            File file=new File(getsaveDirectory()+ fileName + "novoice.mp4");
            if(file.exists()){
                file.delete();
            }
            mediaRecorder.setOutputFile(getsaveDirectory()+ fileName + "novoice.mp4");
        }else{
            File file=new File(getsaveDirectory()+ fileName + ".mp4");
            if(file.exists()){
                file.delete();
            }
            mediaRecorder.setOutputFile(getsaveDirectory()+ fileName + ".mp4");
        }

        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Bit rate scales with frame area: at the default 720 x 1080 it is 777,600 x 3.6 =
        // 2,799,360 bits per second.
        mediaRecorder.setVideoEncodingBitRate((int) (width * height * 3.6));
        mediaRecorder.setVideoFrameRate(5);
        // A failed prepare is only logged here; the recorder is then unprepared, and the calls
        // that follow in startRecord run inside its try block.
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getsaveDirectory() {
       return BuildConfig.XF_PATH;
    }

    public class MyRunable implements Runnable{
        private String name;

        public MyRunable(String name) {
            this.name=name;
        }
        /**
         * Reports msg as an error through MobclickAgent, prefixed with the logged-in user's id and
         * getEnName value when a user is present, and followed by the current local time as
         * yyyy-MM-dd HH:mm:ss.
         */
        private void sendToException(String msg){
            String user="";
            if(MyApplication.getApplication().getLoginBean()!=null&&
                    MyApplication.getApplication().getLoginBean().getUser()!=null){
                user+="用户id=="+MyApplication.getApplication().getLoginBean().getUser().getId()+" 用户名=="
                        +MyApplication.getApplication().getLoginBean().getUser().getEnName()+"";
                user+="\n";
            }
            Date now = new Date();
            System.out.println(now);
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTime = ft.format(now);
            MobclickAgent.reportError(MyApplication.getApplication(), user+msg+"  time="+startTime);
        }
        @Override
        public void run() {
            // Does nothing unless the application reports FFmpeg support and an FFmpeg instance
            // exists, since without support the recording was already saved as name.mp4.
            if(!MyApplication.getApplication().isSupportFF){
                return;
            }
            if(ffmpeg==null){
                return;
            }
            // Takes video from name plus novoice.mp4 and audio from name.wav, copies the video
            // stream unchanged, encodes the audio to AAC with -strict experimental, and overwrites
            // name.mp4 because of -y.
            String[] cmd = {
                    "-y",
                    "-i",BuildConfig.XF_PATH+name + "novoice.mp4",
                    "-i",BuildConfig.XF_PATH+name + ".wav",
                    "-c:v",
                    "copy",
                    "-c:a",
                    "aac",
                    "-strict", "experimental",
                    BuildConfig.XF_PATH+name + ".mp4"
            };

            ffmpeg.execute(cmd, new FFcommandExecuteResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    // The intermediate silent recording is no longer needed once name.mp4 exists.
                    FileUtils.delete(BuildConfig.XF_PATH+name + "novoice.mp4");
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                    // The silent recording is kept by renaming it to name.mp4; if that rename
                    // fails, any partial name.mp4 is removed instead, and the delete that follows
                    // only matters when the rename did not happen.
                    if(!FileUtils.rename(BuildConfig.XF_PATH+name + "novoice.mp4",BuildConfig.XF_PATH+name + ".mp4")){
                        FileUtils.delete(BuildConfig.XF_PATH+name + ".mp4");
                    }
                    FileUtils.delete(BuildConfig.XF_PATH+name + "novoice.mp4");
                    sendToException("合成视频失败="+name);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }


    /**
     * Returns 1, the value of Service.START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 1;
    }
}
