package com.al.education.cocos;

import android.util.Log;

import com.al.education.application.MyApplication;
import com.al.education.bean.CocosReportBean;
import com.al.education.common.BuildConfig;
import com.al.education.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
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
            // the same mp4parser join as the picture-book show's
            new CombineHbRunnable(handler, null, rootDir).mergeVideos(list, BuildConfig.XF_PATH + rootDir + cocosReportBean.getVideoName() + ".mp4");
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
}
