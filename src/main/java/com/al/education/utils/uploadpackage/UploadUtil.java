/*
 * Uploads every file in the cocos folder under XF_PATH to Qiniu storage and reports progress as
 * percentages through EventBus MessageEvents. uploadinit fetches an upload token with a blocking
 * HTTP call, then queues one put per file, using the file name as the storage key. Each completion
 * handler bumps the shared currentProgress counter and posts the new percentage, so 100 arrives
 * once every file has finished. An empty or missing folder posts 100 at once. Because getQNToken
 * blocks on the network, uploadinit has to run off Android's main thread.
 */
package com.al.education.utils.uploadpackage;

import android.util.Log;

import com.al.education.application.MyApplication;
import com.al.education.bean.MessageEvent;
import com.al.education.common.BuildConfig;
import com.al.education.utils.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadUtil {

    private int currentProgress = 0;
    UploadManager uploadManager = new UploadManager(MyApplication.getApplication().getConfig(), 3);

    /**
     * Returns the "data" string from the JSON reply; optString gives "" when that field is absent,
     * and any exception, including a missing login user, also yields "".
     */
    public String getQNToken() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                .url(BuildConfig.BASE_URL + "talk/app/common/uploadToken?type=2")
                .build();
        Call call = okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            JSONObject jsonObject = new JSONObject(response.body().string());
            return jsonObject.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void uploadinit() {
        // Resets the counter so a new batch starts from 0 percent; the counter is shared by all
        // completion handlers.
        currentProgress = 0;
        //跟新进度

        List<File> files = FileUtils.listFilesInDir(BuildConfig.XF_PATH + "cocos/");
        if (files != null && files.size() > 0) {
            // The token is fetched once per batch and shared by every file's upload.
            String token = getQNToken();
            for (int i = 0; i < files.size(); i++) {
                // Only the file name is passed; upload rebuilds the full path from XF_PATH, and
                // the name also becomes the storage key.
                upload(token, files.get(i).getName(), files.size());
            }
        } else {
            EventBus.getDefault().post(new MessageEvent(100));
        }

    }

    private void upload(String token, String videoPath, int totalNum) {
        Log.e("视频本地路径==>", BuildConfig.XF_PATH + "cocos/" + videoPath);
        uploadManager.put(BuildConfig.XF_PATH + "cocos/" + videoPath, videoPath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    FileUtils.delete(BuildConfig.XF_PATH + "cocos/" + videoPath);
                    currentProgress++;
                } else {
                    // Network failures, an invalid token, auth failures and server errors keep the
                    // local file and post -1; any other failure deletes it. Either way the file
                    // counts toward progress.
                    if (info.isNetworkBroken() || info.statusCode == -5
                            || info.statusCode == 401 || info.isServerError()) {
                        // This -1 is posted in addition to the progress event below, so listeners
                        // see the error and still get the percentage.
                        EventBus.getDefault().post(new MessageEvent(-1));
                    } else {
                        FileUtils.delete(BuildConfig.XF_PATH + "cocos/" + videoPath);
                    }
                    currentProgress++;
                }
                // The float cast avoids integer division: with 3 files, the second completion
                // gives 2/3*100 = 66.66, truncated to 66, where int division would give 0.
                int currentProgresss = (int) ((float) currentProgress / totalNum * 100);
                EventBus.getDefault().post(new MessageEvent(currentProgresss));
            }
        }, null);
    }
}
