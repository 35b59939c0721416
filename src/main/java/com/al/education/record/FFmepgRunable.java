/*
 * Turns a book's recorded dubbing into one video: for each page content with a WAV in audioDir,
 * run starts an FFmpeg command that loops the page image over that audio into a numbered clip in
 * mp4Dir. Finished commands are counted against the clips started, and on a match two or more
 * clips are joined by mergeVideos into final.mp4 while a single clip is renamed to it. Results go
 * to the caller's Handler as message 5 on success, 6 with text under "msg" on failure, and 7 when
 * no FFmpeg instance exists.
 */
package com.al.education.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.al.education.application.MyApplication;
import com.al.education.bean.HbgDetail;
import com.al.education.common.BuildConfig;
import com.al.education.utils.FileUtils;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import yf.jackio.ffmpeg.FFcommandExecuteResponseHandler;
import yf.jackio.ffmpeg.FFmpeg;

public class FFmepgRunable implements Runnable {
    /**
     * Handler-type strings that mp4parser reports for video and audio tracks; mergeVideos sorts
     * tracks by them.
     */
    private static final String PREFIX_VIDEO_HANDLER = "vide";
    private static final String PREFIX_AUDIO_HANDLER = "soun";
    /**
     * Number of FFmpeg commands that have reported finishing; compared with audioExistsIndex to
     * decide when to merge or rename.
     */
    private   int mp4CreateSuccessIndex=0;
    /**
     * Number of WAV files found so far, which is also the number given to the next clip, so clips
     * are named 1.mp4, 2.mp4 and so on in page and content order.
     */
    private   int audioExistsIndex=0;
    FFmpeg fFmpeg;
    String fileName;
    HbgDetail.BookBean bean;
    Handler handler;
    /**
     * The FFmpeg instance is obtained only when the application reports FFmpeg support; otherwise
     * it stays null and run sends message 7 without doing any work.
     */
    public FFmepgRunable(Handler handler, String fileName, HbgDetail.BookBean bean) {
        this.handler=handler;
        this.fileName=fileName;
        this.bean=bean;
        if(MyApplication.getApplication().isSupportFF){
            fFmpeg = FFmpeg.getInstance(MyApplication.getApplication());
        }

    }

    @Override
    public void run() {
        if(fFmpeg==null){
            handler.sendEmptyMessage(7);
            return;
        }
        FileUtils.createOrExistsDir(BuildConfig.XF_PATH+"/"+fileName+"/mp4Dir");
        // Both counters are reset so the same instance can run again without counts from an
        // earlier pass.
        mp4CreateSuccessIndex=0;
        audioExistsIndex=0;
        for (int i = 0; i < bean.getPages().size(); i++) {
            for (int j = 0; j < bean.getPages().get(i).getPageContents().size(); j++) {
                // A content whose WAV, named after its original text, does not exist is skipped
                // and gets no clip number.
                if (new File(BuildConfig.XF_PATH + fileName + "/audioDir/"
                        + bean.getPages().get(i).getPageContents().get(j).getOriginalText()
                        + ".wav").exists()) {
                    audioExistsIndex++;
                    String pathImg = bean.getPages().get(i).getPageImg();
                    String pathAudio = BuildConfig.XF_PATH + fileName + "/audioDir/"
                            + bean.getPages().get(i).getPageContents().get(j).getOriginalText()
                            + ".wav";
                    String realPath=BuildConfig.XF_PATH + fileName + "/mp4Dir/"
                            + (audioExistsIndex);
                    // Duration is estimated from file size at 256,000 bits per second: time2 holds
                    // whole seconds and time1 the remainder divided by 1000. A 300,000-byte file
                    // gives 2,400,000 bits, so time2 = 9 and time1 = 96, which the branch below
                    // formats as 00:00:09.96.
                    String time1=FileUtils.getFileByPath(pathAudio).length() * 8 % 256000/1000+"";
                    String time2=FileUtils.getFileByPath(pathAudio).length()*8 / 256000+"";
                    // Seconds under 10 get a leading zero so the value reads as
                    // hours:minutes:seconds.fraction.
                    if(Integer.parseInt(time2)<10){
                           time2="00:00"+":0"+time2+"."+time1;
                    }else{
                           time2="00:00"+":"+time2+"."+time1;
                    }
                    // The image is looped at 15 frames per second, so -t is what ends the clip at
                    // the audio's length; -y overwrites an existing clip with the same number.
                    String[] cmd = {
                            "-y",
                            "-r",
                            "15",
                            "-f",
                            "image2",
                            "-loop",
                            "1",
                            "-i",
                            pathImg,
                            "-i",
                            pathAudio,
                            "-s",
                            "720x480",
                            "-pix_fmt",
                            "yuvj420p",
                            "-t",
                            time2,
                            "-vcodec",
                            "libx264",
                            realPath+".mp4"
                    };

                    fFmpeg.execute(cmd, new FFcommandExecuteResponseHandler() {
                        @Override
                        public void onSuccess(String message) {
                        }

                        @Override
                        public void onProgress(String message) {
                            Log.e("=======>", "=======>" + message);
                        }

                        @Override
                        public void onFailure(String message) {
                            createMsg(6,"配音图片生成视频失败!");
                        }

                        @Override
                        public void onStart() {
                        }

                        // The merge or rename starts when the finished count equals the number of
                        // clips started so far; with two or more clips they are joined, with one
                        // it is renamed.
                        @Override
                        public void onFinish() {
                            mp4CreateSuccessIndex++;
                            if(mp4CreateSuccessIndex==audioExistsIndex){
                                if(audioExistsIndex>=2){
                                    handlerMp4();
                                }else{
                                    renameFile();
                                }
                            }
                        }
                    });
                }
            }

        }
    }


    /**
     * Rebuilds final.mp4 from 1.mp4 up to N.mp4, where N is the number of files left in mp4Dir
     * after the old final.mp4 is removed, so the directory must hold only the numbered clips. On
     * success the clips and every file in audioDir and imgDir are deleted before message 5; an
     * IOException from the merge sends message 6 and leaves all files in place.
     */
    private void handlerMp4() {
        File file=new File(BuildConfig.XF_PATH + fileName + "/mp4Dir/final.mp4");
        if(file.exists()){
            file.delete();
        }
        List<File> files= FileUtils.listFilesInDir(BuildConfig.XF_PATH + fileName + "/mp4Dir/");
        List<String> listPath = new ArrayList<>();
        for(int i=0;i<files.size();i++){
            Log.e("path====>",BuildConfig.XF_PATH + fileName + "/mp4Dir/" + (i+1)+".mp4");
            listPath.add(BuildConfig.XF_PATH + fileName + "/mp4Dir/" + (i+1)+".mp4");
        }

        try {
            mergeVideos(listPath,BuildConfig.XF_PATH + fileName + "/mp4Dir/final.mp4");
            deleteOtherVideo();
            deleteOtherAudio();
            deleteOtherImg();
            createMsg(5,"");
        } catch (IOException e) {
            e.printStackTrace();
            createMsg(6,"视频合成失败!");
        }
    }

    /**
     * Joins the given MP4 files in list order: each is parsed into a Movie, its sound and video
     * tracks are collected separately, and each group is appended end to end into one track of the
     * result. Tracks of any other type are dropped and an empty group is left out. Any IOException
     * from parsing or writing reaches the caller.
     */
    public void mergeVideos(List<String> videoFiles, String outputFile) throws IOException {
        List<Movie> movies = new ArrayList<Movie>();
        for (String filename : videoFiles) {
            movies.add(MovieCreator.build(filename));
        }
        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<Track>();
        for (Movie m : movies) {
            for (Track t : m.getTracks()) {
                if (PREFIX_AUDIO_HANDLER.equals(t.getHandler())) {
                    audioTracks.add(t);
                }
                if (PREFIX_VIDEO_HANDLER.equals(t.getHandler())) {
                    videoTracks.add(t);
                }
            }
        }
        Movie result = new Movie();
        // Audio is added before video, so the output holds at most these two tracks in that order.
        if (audioTracks.size() > 0) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        if (videoTracks.size() > 0) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }
        Container out = new DefaultMp4Builder().build(result);
        // Mode "rw" opens or creates the file without truncating it, which is why handlerMp4
        // deletes any old final.mp4 before calling this.
        FileChannel fc = new RandomAccessFile(outputFile, "rw").getChannel();
        out.writeContainer(fc);
        fc.close();
    }

    /**
     * Single-clip case: any old final.mp4 is removed so 1.mp4 can take its name, and the rename
     * result chooses between message 5 and message 6.
     */
    private void renameFile() {
        FileUtils.delete(BuildConfig.XF_PATH + fileName + "/mp4Dir/final.mp4");
        boolean rename = FileUtils.rename(BuildConfig.XF_PATH + fileName + "/mp4Dir/1.mp4", "final.mp4");
        if(rename){
            createMsg(5,"");
        }else{
            createMsg(6,"文件更名失败!");
        }
    }

    /**
     * Sends the given what code to the caller's Handler with the text in its data Bundle under
     * "msg"; success messages carry an empty string.
     */
    private void createMsg(int what,String msg){
        Message message=Message.obtain();
        Bundle bundle=new Bundle();
        bundle.putString("msg",msg);
        message.what=what;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void deleteOtherVideo(){
        List<File> files= FileUtils.listFilesInDir(BuildConfig.XF_PATH + fileName + "/mp4Dir/");
        //删除除了final.mp4的其他文件
        for(int i=0;i<files.size();i++){
            if(!"final.mp4".equals(files.get(i).getName())){
                files.get(i).delete();
            }
        }
    }

    /**
     * Clears every file in audioDir, including WAV files that never became clips.
     */
    private void deleteOtherAudio(){
        List<File> files= FileUtils.listFilesInDir(BuildConfig.XF_PATH + fileName + "/audioDir/");
        for(int i=0;i<files.size();i++){
            File file=files.get(i);
            file.delete();
        }
    }

    private void deleteOtherImg(){
        List<File> files= FileUtils.listFilesInDir(BuildConfig.XF_PATH + fileName + "/imgDir/");
        for(int i=0;i<files.size();i++){
            File file=files.get(i);
            file.delete();
        }
    }
}
