/*
 * Plays a list of audio URLs: tapping a row starts or stops the shared MediaPlayerHelper player,
 * and the row that is playing shows a running frame animation. Two fields, the current and
 * previous clicked positions with -99 meaning none, decide which row animates. Clicks and the
 * player's completion callback update them and then rebind every row. Each row's duration is read
 * on a worker thread and cached per position, and a Handler message triggers the redraw on the
 * thread that created the adapter.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeScoreVoiceAdapter extends RecyclerView.Adapter<PracticeScoreVoiceAdapter.MyHodler> implements MediaPlayerHelper.MediaPlayerHelperCallBack {

    List<String> list = new ArrayList<>();
    Context context;
    /**
     * A row animates only when it equals clickPostion and clickPostionPre differs; setting
     * clickPostionPre equal to clickPostion stops every animation.
     */
    private int clickPostionPre = -99;
    private int clickPostion = -99;
    /**
     * Written by worker threads and read while binding, hence synchronized; keys are list
     * positions.
     */
    Map<Integer, String> map = Collections.synchronizedMap(new HashMap<Integer, String>());
    private final MyHandler handler = new MyHandler(this);

    public PracticeScoreVoiceAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        // Registers this adapter for the shared player's state callbacks, which drive onCallBack
        // below.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHodler hodler = new MyHodler(LayoutInflater.from(context).inflate(R.layout.score_voice_item, null));
        return hodler;
    }

    @Override
    public void onBindViewHolder(final MyHodler hodler, final int position) {
        hodler.setData(list.get(position), position);
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting idle, tapping row 2 sets current to 2 and previous to -99, starts row 2
                // and animates it. Tapping row 2 while it plays stops playback and sets previous
                // to 2, which ends the animation. Tapping row 4 while row 2 plays also only stops
                // playback, and a further tap on row 4 starts it.
                if (clickPostion == -99) {
                    clickPostionPre = -99;
                    clickPostion = position;
                } else {
                    clickPostionPre = clickPostion;
                    clickPostion = position;
                }
                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                    if (MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying()) {
                        MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                        clickPostionPre = clickPostion;
                    } else {
                        // Tapping the row that just stopped makes current equal previous;
                        // resetting previous to -99 lets its animation show again.
                        if (clickPostion == clickPostionPre) {
                            clickPostionPre = -99;
                        }
                        MediaPlayerHelper.getInstance().playUrl(toUtf8(list.get(position)));
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img_v;

        TextView tv_time;


        public MyHodler(View view) {
            super(view);


            tv_time = view.findViewById(R.id.tv_time);
            img_v = view.findViewById(R.id.img_v);


        }

        public void setData(String s, int postion) {

            // The img_v background in the layout must be an AnimationDrawable, or this cast
            // throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) img_v.getBackground();


            if (clickPostionPre == clickPostion || postion != clickPostion) {
                animationDrawable.stop();

            } else {
                animationDrawable.start();
            }
            // Show the cached duration, or load it in the background
            if (map.containsKey(postion)) {
                String value = map.get(postion);
                if (value == null) {
                    // A missing key or a null value starts a lookup thread, and each bind of an
                    // uncached row starts another until one thread stores a result.
                    new Thread(new MyRunable(postion, list.get(postion))).start();
                } else {
                    tv_time.setText(value);
                }
            } else {
                new Thread(new MyRunable(postion, list.get(postion))).start();
            }

        }
    }


    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState state, MediaPlayerHelper mediaPlayerHelper, Object... obj) {
        // Completion, error or exception all set previous to current, which stops the animation on
        // the playing row.
        if (MediaPlayerHelper.CallBackState.COMPLETE == state
                || MediaPlayerHelper.CallBackState.ERROR == state || MediaPlayerHelper.CallBackState.EXCEPTION == state) {
            clickPostionPre = clickPostion;
            notifyDataSetChanged();
        }
    }


    /**
     * Encoding to UTF-8 and back gives the same text, so the effect is replacing spaces with %20:
     * "a b.mp3" becomes "a%20b.mp3".
     */
    public String toUtf8(String str) {
        String result = null;
        try {
            result = new String(str.getBytes("UTF-8"), "UTF-8");
            result = result.replace(" ", "%20");
            result = result.replace(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            return result;
        }
        return result;
    }

    /**
     * Stops the shared player if one exists; click positions and animations stay as they are until
     * the next rebind.
     */
    public void stopViiceAll() {
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }
    }

    static class MyHandler extends Handler {
        /**
         * Weak so that a queued message does not keep the adapter alive; once the adapter is
         * collected, the message is ignored.
         */
        private WeakReference<PracticeScoreVoiceAdapter> mPracticeScoreVoiceAdapter;

        public MyHandler(PracticeScoreVoiceAdapter adapter) {
            mPracticeScoreVoiceAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            PracticeScoreVoiceAdapter adapter = mPracticeScoreVoiceAdapter.get();
            if (null != adapter) {
                adapter.notifyDataSetChanged();

            }
        }
    }

    // Reads the audio duration of an item and caches it as "<seconds>s"
    private class MyRunable implements Runnable {
        int postion;
        String url;

        public MyRunable(int postion, String url) {
            this.postion = postion;
            this.url = url;

        }

        @Override
        public void run() {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(url);
                // prepare() blocks until the source loads, so this runs on its own thread. The
                // duration in milliseconds is truncated to whole seconds, so 65400 becomes "65s".
                // On IOException nothing is cached and a later bind tries again; the player is
                // released either way.
                mediaPlayer.prepare();
                String minute = (mediaPlayer.getDuration() / 1000) + "s";
                map.put(postion, minute);
                handler.sendEmptyMessage(1);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }


        }
    }
}
