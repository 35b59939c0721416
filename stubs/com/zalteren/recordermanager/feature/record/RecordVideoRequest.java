// Stand-in for the zalteren video recorder (not served here): the camera "records" a blank video of the shortest allowed length.
package com.zalteren.recordermanager.feature.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalteren.recordermanager.data.bean.RecordVideoRequestOption;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import yf.jackio.ffmpeg.BlankVideo;

public class RecordVideoRequest {
    /**
     * Writes the video at the option's file path off the main thread, then answers the activity's
     * onActivityResult(requestCode, RESULT_OK with the file's uri, or RESULT_CANCELED) on the main
     * thread, as the recording screen would on closing.
     */
    public void startRecordVideo(final Activity activity, final int requestCode, final RecordVideoRequestOption option) {
        new Thread(() -> {
            final File file = new File(option.getFilePath());
            boolean written;
            try {
                BlankVideo.write(file.getPath(), option.getRecordVideoOption().getMinDuration() * 1000L, 15, 720, 1280);
                written = true;
            } catch (IOException e) {
                written = false;
            }
            final Intent data = written ? new Intent().setData(Uri.fromFile(file)) : null;
            final int resultCode = written ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }).start();
    }
}
