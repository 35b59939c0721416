package com.al.education.cocos;

import android.util.Log;

import com.al.education.application.MyApplication;
import com.al.education.bean.CocosReportBean;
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

/**
 * Joins the clips WavCreatRunnable made for each ResList entry (videoName +
 * "first.mp4", then videoName + "_" + i + ".mp4" per sound) into VideoName + ".mp4", all under
 * XF_PATH + rootDir. Clips still missing (a forced merge after the wait) are left out. Success
 * sends 555 (start the upload), failure 666.
 */
public class CombineVideoRunnable implements Runnable {
    CocosReportBean cocosReportBean;
    CocosWebActivity.MyHandler handler;
    private static final String PREFIX_VIDEO_HANDLER = "vide";
    private static final String PREFIX_AUDIO_HANDLER = "soun";
    String rootDir;

    public CombineVideoRunnable(CocosWebActivity.MyHandler handler, CocosReportBean cocosReportBean, String rootDir) {
        this.handler = handler;
        this.cocosReportBean = cocosReportBean;
        this.rootDir = rootDir;
    }

    @Override
    public void run() {
        if (!MyApplication.getApplication().isSupportFF || cocosReportBean.getResList() == null) {
            handler.sendEmptyMessage(666);
            return;
        }
        List<String> pieces = new ArrayList<>();
        for (CocosReportBean.ResListBean res : cocosReportBean.getResList()) {
            String name = BuildConfig.XF_PATH + rootDir + res.getVideoName();
            pieces.add(name + "first");
            if (res.getSoundPath() != null) {
                for (int i = 0; i < res.getSoundPath().size(); i++) {
                    pieces.add(name + "_" + i);
                }
            }
        }
        List<String> list = new ArrayList<>();
        for (String piece : pieces) {
            File file = new File(piece + ".mp4");
            if (file.exists() && file.length() > 100) {
                list.add(file.getAbsolutePath());
            }
        }
        if (list.size() == 0) {
            handler.sendEmptyMessage(666);
            return;
        }
        try {
            mergeVideos(list, BuildConfig.XF_PATH + rootDir + cocosReportBean.getVideoName() + ".mp4");
            Log.e("============>", "===============>合成成功");
            for (String piece : pieces) {
                FileUtils.delete(piece + ".mp4");
                FileUtils.delete(piece + ".png");
            }
            handler.sendEmptyMessageDelayed(555, 500);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(666);
            Log.e("============>", "===============>合成失败");
        }
    }

    /**
     * 将多个mp4视频合并
     */
    public void mergeVideos(List<String> listMp4, String videoSavePath) throws IOException {
        List<Movie> inMovies = new ArrayList<>();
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
            outputMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        if (videoTracks.size() > 0) {
            outputMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }
        Container out = new DefaultMp4Builder().build(outputMovie);
        FileChannel fc = new RandomAccessFile(videoSavePath, "rw").getChannel();
        out.writeContainer(fc);
        fc.close();
    }
}
