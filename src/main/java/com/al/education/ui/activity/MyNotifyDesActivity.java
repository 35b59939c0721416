/*
 * Displays one notification taken entirely from the Intent extras "content", "img", "title" and
 * "time". No data is loaded beyond these extras, and initData is empty.
 */
package com.al.education.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

public class MyNotifyDesActivity extends BaseMvpActivity {


    @Override
    public void initView() {
        settitle("消息通知");
        BarUtils.setStatusBarLightMode(MyNotifyDesActivity.this, true);
        ((TextView) findViewById(R.id.tv_msg)).setText(getIntent().getStringExtra("content"));
        ImageView img= findViewById(R.id.img);
        // The image Url comes from the "img" extra, and a 10dp value converted to pixels is passed
        // along to GlideUtils.
        GlideUtils.getIns().loadImg(img,getIntent().getStringExtra("img"), DpTools.dp2px(10));
        ((TextView)findViewById(R.id.tv_title1)).setText(getIntent().getStringExtra("title"));
        ((TextView)findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("time"));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_mynotify_des;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String message) {

    }
}
