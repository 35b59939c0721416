package com.al.education.ui.activity;

import android.widget.MediaController;
import android.widget.VideoView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;

/**
 * Plays the video given by the "URL" extra (a web address or a local file path) as soon as it
 * opens, with the system media controls.
 */
public class SimplePlayer extends BaseMvpActivity {

    VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_video_player;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void initData() {
        videoView.setVideoPath(getIntent().getStringExtra("URL"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }
}
