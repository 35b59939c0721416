// Stand-in for MediaPlayerHelper (not served here): one shared android.media.MediaPlayer that plays files, URLs and assets and reports their end.
package com.yhd.mediaplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MediaPlayerHelper {
    private static MediaPlayerHelper instance;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaPlayerHelperCallBack callBack;

    public enum CallBackState {
        /** Playback reached the end. */
        COMPLETE,
        /** The player reported an error; the values are its what and extra codes. */
        ERROR,
        /** The source could not be set or prepared; the value is the exception. */
        EXCEPTION
    }

    public interface MediaPlayerHelperCallBack {
        void onCallBack(CallBackState state, MediaPlayerHelper mediaPlayerHelper, Object... args);
    }

    public static synchronized MediaPlayerHelper getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        return instance;
    }

    private MediaPlayerHelper() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callBack(CallBackState.COMPLETE, mp);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callBack(CallBackState.ERROR, what, extra);
                // Handled, so no completion follows the error.
                return true;
            }
        });
    }

    private void callBack(CallBackState state, Object... args) {
        if (callBack != null) {
            callBack.onCallBack(state, this, args);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** The one listener told of every later playback's end or failure, replacing the previous one. */
    public void setMediaPlayerHelperCallBack(MediaPlayerHelperCallBack callBack) {
        this.callBack = callBack;
    }

    /** Stops what plays now and plays the file at path; false if it cannot be opened. */
    public boolean playLocal(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            callBack(CallBackState.EXCEPTION, e);
            return false;
        }
    }

    /** Stops what plays now and streams the URL. */
    public boolean playUrl(String url) {
        return playLocal(url);
    }

    /** Stops what plays now and plays a file from the app's assets, e.g. "hbgsound/7.mp3". */
    public boolean playAsset(Context context, String assetPath) {
        try {
            mediaPlayer.reset();
            AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            callBack(CallBackState.EXCEPTION, e);
            return false;
        }
    }
}
