/*
 * Reads every frame through one MediaMetadataRetriever, which is released in the finally block.
 * The first frame fixes the output size and stands in for any sound whose own frame cannot be
 * read, so each sound index gets a still. Failures are only logged and no 999 message is sent, so
 * the handler hears nothing when a run fails.
 */
package com.al.education.cocos;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.al.education.bean.CocosMXBean;
import com.al.education.common.BuildConfig;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the stills of a show video from the screen recording XF_PATH + rootDir + videoName +
 * ".mp4": videoName + "first.png" (goes with the child's voice) and videoName + "_" + i + ".png"
 * at each sound's scropTme (ms). Then message 999 (obj the bean, data videoWidth/videoheight)
 * lets CocosWebActivity make the clips with WavCreatRunnable.
 */
public class CreatImgRunnable implements Runnable {
    CocosMXBean cocosMXBean;
    String rootDir;
    CocosWebActivity.MyHandler handler;

    public CreatImgRunnable(CocosMXBean cocosMXBean, String rootDir, CocosWebActivity.MyHandler handler) {
        this.cocosMXBean = cocosMXBean;
        this.rootDir = rootDir;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The full path without an extension; the same stem names the source .mp4 and every .png
        // written.
        String videoName = BuildConfig.XF_PATH + rootDir + cocosMXBean.getVideoName();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoName + ".mp4");
            Bitmap first = retriever.getFrameAtTime();
            // With no first frame there is no size and no fallback image, so the run stops without
            // messaging the handler.
            if (first == null) {
                Log.e("CreatImgRunnable", "no frame in " + videoName + ".mp4");
                return;
            }
            // libx264 needs even sizes.
            int width = first.getWidth() / 2 * 2;
            // Integer division then doubling drops one odd pixel, so a 721 by 1281 frame gives 720
            // by 1280, while even sizes stay unchanged.
            int height = first.getHeight() / 2 * 2;
            savePng(first, videoName + "first.png");
            if (cocosMXBean.getSoundPath() != null) {
                for (int i = 0; i < cocosMXBean.getSoundPath().size(); i++) {
                    // scropTme is in milliseconds but the retriever takes microseconds;
                    // multiplying by 1000L keeps the product in long, so 2500 ms becomes 2500000.
                    long timeUs = cocosMXBean.getSoundPath().get(i).getScropTme() * 1000L;
                    // OPTION_CLOSEST asks for the frame nearest that time rather than only a sync
                    // frame.
                    Bitmap bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                    // A missing frame falls back to the first one, so index i still gets its .png
                    // file.
                    savePng(bitmap != null ? bitmap : first, videoName + "_" + i + ".png");
                }
            }
            Message message = handler.obtainMessage();
            message.what = 999;
            message.obj = cocosMXBean;
            // The sizes travel as strings under the keys videoWidth and videoheight (lowercase h),
            // which the receiving handler must match exactly.
            Bundle bundle = new Bundle();
            bundle.putString("videoWidth", String.valueOf(width));
            bundle.putString("videoheight", String.valueOf(height));
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (Exception e) {
            Log.e("CreatImgRunnable", "===============>" + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a PNG, where the quality value 100 has no effect, and closes the stream even if
     * compress throws; a file already at the path is overwritten.
     */
    private void savePng(Bitmap bitmap, String path) throws IOException {
        FileOutputStream fos = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
