/*
 * Builds an MP4 from one still PNG and a voice file with FFmpeg, scaled to the given width and
 * height and cut to the audio's length. The constructor stores the names and takes the shared
 * FFmpeg instance. run stops at once when the application reports no FFmpeg support. Otherwise it
 * reads the audio duration through MediaPlayer, turns it into a time string and passes the command
 * to FFmpeg. The image and output paths both come from XF_PATH plus videoName plus index, so the
 * PNG must already exist there under that name.
 */
package com.al.education.cocos;

import android.media.MediaPlayer;
import android.util.Log;

import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;

import java.util.Locale;

import yf.jackio.ffmpeg.FFmpeg;

public class WavCreatRunnable implements Runnable {
    String videoName;   //视频名称
    String voiceName; //声音文件路径
    String videoWidth;
    String videoheight;
    /**
     * Holds the id, which is appended after videoName to name both the PNG input and the MP4
     * output.
     */
    String index;
    FFmpeg ffmpeg;

    public WavCreatRunnable(String videoName, String voiceName, String id, String videoWidth, String videoheight) {
        this.videoName = videoName;
        this.voiceName = voiceName;
        this.videoWidth = videoWidth;
        this.videoheight = videoheight;
        index = id;
        ffmpeg = FFmpeg.getInstance(MyApplication.getApplication().getApplicationContext());
    }

    @Override
    public void run() {
        if (!MyApplication.getApplication().isSupportFF) {
            return;
        }
        Log.e("=====>" + videoWidth, "======>start" + videoheight);
        creatVideoAndWav(videoWidth, videoheight);
        Log.e("=====>", "======>end");
    }

    /**
     * 用图片和声音合成视频文件
     *
     * @param videoWidth  视频宽度
     * @param videoheight 视频高度
     */
    private void creatVideoAndWav(String videoWidth, String videoheight) {
        //获取声音时长
        MediaPlayer mediaPlayer = new MediaPlayer();
        long hsm;
        long mhs;
        try {
            mediaPlayer.setDataSource(voiceName);
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            return;
        }
        // Splits the duration in milliseconds: 7250 ms gives mhs 7 and hsm 250, so ms is "250" and
        // the time is "00:00:07.250".
        hsm = mediaPlayer.getDuration() % 1000;
        mhs = mediaPlayer.getDuration() / 1000;
        String ms = String.format(Locale.US, "%03d", hsm);
        String timeHhmmss;
        if (mhs < 10) {
            timeHhmmss = "00:00:0" + mhs + "." + ms;
        } else
            timeHhmmss = "00:00:" + mhs + "." + ms;

        mediaPlayer.release();
        String imagePath = BuildConfig.XF_PATH + videoName + index + ".png";//图片路径
        String voicePath = voiceName;
        String videoPath = BuildConfig.XF_PATH + videoName + index + ".mp4";

        // -loop 1 repeats the single image, -r 5 sets 5 frames per second, -t cuts the output to
        // the audio duration, and -y overwrites an existing MP4.
        String[] commandVideo = {"-y", "-r", "5", "-f", "image2", "-loop", "1", "-i", imagePath, "-i", voicePath, "-s", videoWidth + "x" + videoheight, "-pix_fmt", "yuvj420p", "-t", timeHhmmss + "", "-vcodec", "libx264", videoPath};
        ffmpeg.execute(commandVideo, null);
    }
}
