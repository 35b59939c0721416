/*
 * Turns each picture and recorded voice pair from the report bean into a short MP4 with FFmpeg,
 * then joins all of them into one video. The jobs run asynchronously, and onFinish counts them
 * against a total worked out beforehand. Only when the last one finishes with no failure does
 * combineAllVideo append every clip's audio and video tracks with mp4parser. It writes the result
 * to VideoName.mp4, deletes the clip .mp4 and .wav files, and sends 555 after 500 ms. Each
 * failure, and a device without FFmpeg support, sends 666.
 */
package com.al.education.cocos;

import android.media.MediaPlayer;
import android.util.Log;

import com.al.education.application.MyApplication;
import com.al.education.bean.CocosHbBean;
import com.al.education.common.BuildConfig;
import com.al.education.utils.FileUtils;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import yf.jackio.ffmpeg.FFcommandExecuteResponseHandler;
import yf.jackio.ffmpeg.FFmpeg;

/**
 * 用户录音合并
 */

public class CombineHbRunnable implements Runnable {
    CocosHbBean cocosReportBean;
    CocosWebActivity.MyHandler handler;
    /**
     * These MP4 track handler types are used by mergeVideos to sort tracks into video and audio.
     */
    private static final String PREFIX_VIDEO_HANDLER = "vide";
    private static final String PREFIX_AUDIO_HANDLER = "soun";
    /**
     * Placed directly between XF_PATH and a voice id in each path, with no separator added.
     */
    String rootDir;
    FFmpeg ffmpeg;
    int combineIndex = 0;
    String videoWidth = "";
    String videoheight = "";
    /**
     * Counts finished FFmpeg jobs, which onFinish callbacks increase after the launching loop has
     * returned.
     */
    int combineImgAndVoice = 0;
    int combineImgAndVoiceAll = 0;
    /**
     * Set by any failing clip, and it stops the final merge.
     */
    boolean combineFailed = false;

    public CombineHbRunnable(CocosWebActivity.MyHandler handler, CocosHbBean cocosReportBean, String rootDir) {
        this.handler = handler;
        this.cocosReportBean = cocosReportBean;
        this.rootDir = rootDir;
        ffmpeg = FFmpeg.getInstance(MyApplication.getApplication().getApplicationContext());
    }

    @Override
    public void run() {
        combineIndex = 0;
        if (MyApplication.getApplication().isSupportFF) {
            combineImgAndVoice();
        } else {
            // 666 is the failure signal that this class sends to the handler.
            handler.sendEmptyMessage(666);
        }
    }

    private void combineImgAndVoice() {
        combineImgAndVoice = 0;
        combineImgAndVoiceAll = 0;
        combineFailed = false;
        // The full total is counted before any job starts, so a job that finishes early cannot
        // match a partial total and merge too soon.
        for (int i = 0; i < cocosReportBean.ResList.size(); i++) {
            for (int j = 0; j < cocosReportBean.ResList.get(i).getVoiceIdList().size(); j++) {
                combineImgAndVoiceAll++;
            }
        }

        // Each voice id becomes its own clip, and all the voices of one picture reuse that same
        // image.
        for (int i = 0; i < cocosReportBean.ResList.size(); i++) {
            for (int j = 0; j < cocosReportBean.ResList.get(i).getVoiceIdList().size(); j++) {
                combineImg_voice(cocosReportBean.ResList.get(i).getPicPath(), cocosReportBean.ResList.get(i).getVoiceIdList().get(j));
            }
        }
    }

    private void combineImg_voice(String picPath, String voiceId) {
        String imgPath = BuildConfig.ROOT + "/" + picPath;
        String audioPath = BuildConfig.XF_PATH + rootDir + voiceId + ".wav";
        String videoOutPath = BuildConfig.XF_PATH + rootDir + voiceId + ".mp4";

        Log.e("============>", "===============>" + imgPath);
        Log.e("============>", "===============>" + audioPath);
        Log.e("============>", "===============>" + videoOutPath);

        // MediaPlayer is used only to read the audio duration; if prepare fails, this clip never
        // reaches onFinish, so the count never reaches the total and no merge happens, even though
        // the other jobs keep running.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            player.prepare();
        } catch (Exception e) {
            combineFailed = true;
            handler.sendEmptyMessage(666);
            player.release();
            return;
        }
        // The duration is built as HH:MM:SS.mmm, so 12345 ms gives "00:00:12.345" and 7050 ms
        // gives "00:00:07.050"; seconds are never carried into minutes.
        long t = player.getDuration() % 1000;//毫秒
        String ms = String.format(Locale.US, "%03d", t);
        long s = player.getDuration() / 1000;//秒
        String audioLong = "";
        if (s < 10) {
            audioLong = "00:00:0" + s + "." + ms;
        } else {
            audioLong = "00:00:" + s + "." + ms;
        }
        player.release();
        // The still image is looped at 15 fps and cut to the audio's length by -t, and -y
        // overwrites any old clip; every clip gets the same size, pixel format and codec.
        String[] cmdMp3 = {"-y", "-r", "15", "-f", "image2", "-loop", "1", "-i", imgPath, "-i", audioPath, "-s", "720x480", "-pix_fmt", "yuvj420p", "-t", audioLong + "", "-vcodec", "libx264", videoOutPath};
        // execute returns at once, and the callbacks later update the shared counters and failure
        // flag.
        ffmpeg.execute(cmdMp3, new FFcommandExecuteResponseHandler() {

            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onProgress(String message) {
            }

            @Override
            public void onFailure(String message) {
                Log.e("============>", "===============>" + message);
                // Each failing clip sends its own 666, so several failures send several messages.
                combineFailed = true;
                handler.sendEmptyMessage(666);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // An empty ResList gives a total of 0 and starts no jobs, so neither 555 nor 666
                // is ever sent.
                combineImgAndVoice++;
                if (!combineFailed && combineImgAndVoice == combineImgAndVoiceAll) {
                    combineAllVideo();
                }
            }
        });
    }

    private void combineAllVideo() {
        // The clip order follows ResList and then each picture's voice ids, and that order becomes
        // playback order.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < cocosReportBean.ResList.size(); i++) {
            for (int j = 0; j < cocosReportBean.ResList.get(i).getVoiceIdList().size(); j++) {
                list.add(BuildConfig.XF_PATH + rootDir + cocosReportBean.ResList.get(i).getVoiceIdList().get(j) + ".mp4");
            }
        }
        try {
            mergeVideos(list, BuildConfig.XF_PATH + rootDir + cocosReportBean.VideoName + ".mp4");
            Log.e("============>", "===============>合成成功");
            // The temporary clips and recordings are deleted only after a successful merge, and an
            // IOException leaves them in place.
            deleteOtherVideo();
            deleteOtherAudio();
            // 555 is the success signal, sent after a 500 ms delay.
            handler.sendEmptyMessageDelayed(555, 500);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(666);
            Log.e("============>", "===============>合成失败");
        }
    }

    private void deleteOtherVideo() {
        for (int i = 0; i < cocosReportBean.ResList.size(); i++) {
            for (int j = 0; j < cocosReportBean.ResList.get(i).getVoiceIdList().size(); j++) {
                FileUtils.delete(BuildConfig.XF_PATH + rootDir + cocosReportBean.ResList.get(i).getVoiceIdList().get(j) + ".mp4");
            }
        }
    }

    private void deleteOtherAudio() {
        for (int i = 0; i < cocosReportBean.ResList.size(); i++) {
            for (int j = 0; j < cocosReportBean.ResList.get(i).getVoiceIdList().size(); j++) {
                FileUtils.delete(BuildConfig.XF_PATH + rootDir + cocosReportBean.ResList.get(i).getVoiceIdList().get(j) + ".wav");
            }
        }
    }

    /**
     * 将多个mp4视频合并
     *
     * @param listMp4
     * @param videoSavePath
     * @throws IOException
     */
    public void mergeVideos(List<String> listMp4, String videoSavePath) throws IOException {
        // Each clip is parsed, and its tracks are sorted by handler type; all audio tracks are
        // then appended in list order into one track, and the same is done for video. Tracks of
        // any other type are dropped.
        List<Movie> inMovies = new ArrayList<>();//记录所有的视频文件
        //把所有的视频布局添加到列表中进行记录
        for (String path : listMp4) {
            inMovies.add(MovieCreator.build(path));
        }
        List<Track> videoTracks = new LinkedList<>();
        List<Track> audioTracks = new LinkedList<>();
        for (Movie movie : inMovies) {
            for (Track track : movie.getTracks()) {
                if (PREFIX_AUDIO_HANDLER.equals(track.getHandler())) {
                    audioTracks.add(track);
                }
                if (PREFIX_VIDEO_HANDLER.equals(track.getHandler())) {
                    videoTracks.add(track);
                }
            }
        }
        Movie outputMovie = new Movie();
        if (audioTracks.size() > 0) {
            AppendTrack audioAppendTarack = new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()]));
            outputMovie.addTrack(audioAppendTarack);
        }
        if (videoTracks.size() > 0) {
            AppendTrack videoAppendTarack = new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()]));
            outputMovie.addTrack(videoAppendTarack);
        }

        Container out = new DefaultMp4Builder().build(outputMovie);

        // The built container is written through a file channel opened in read-write mode at the
        // save path.
        FileChannel fc = new RandomAccessFile(videoSavePath, "rw").getChannel();
        out.writeContainer(fc);
        fc.close();
    }
}
