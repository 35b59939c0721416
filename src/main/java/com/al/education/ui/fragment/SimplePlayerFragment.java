/*
 * One page of the practice pager: it shows a cover image with a page label, and tapping the play
 * icon starts the SimplePlayer activity with the video address. Values arrive through constructor
 * arguments and are read back from the bundle in initView. The cover is loaded twice: once into
 * the image view, and once as a bitmap whose size is used to resize the root frame to the cover's
 * aspect ratio.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.PracticeBean;
import com.al.education.net.http.ToastUtils;
import com.al.education.ui.activity.SimplePlayer;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SimplePlayerFragment extends BaseScollviewMvpFragment {
    FrameLayout fl_rootview;
    ImageView img_paly, img;
    TextView tv_page;
    private String VideoString;
    private String page;

    // The system re-creates this fragment through this constructor; its fields come back from the arguments.
    public SimplePlayerFragment() {
    }

    /**
     * The cover may be null. It is stored in the bundle as a Serializable so it survives
     * re-creation of the fragment.
     */
    public SimplePlayerFragment(String videoUrl, PracticeBean.CustomCoverListBean customCoverListBean, String page) {
        VideoString = videoUrl;
        this.page = page;
        this.customCoverListBean = customCoverListBean;
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoUrl);
        bundle.putString("page", page);
        bundle.putSerializable("customCoverListBean", customCoverListBean);
        setArguments(bundle);
    }

    @Override
    protected void initView(View view) {
        VideoString = getArguments().getString("videoUrl");
        page = getArguments().getString("page");
        customCoverListBean = (PracticeBean.CustomCoverListBean) getArguments().getSerializable("customCoverListBean");
        fl_rootview = view.findViewById(R.id.fl_rootview);
        img_paly = view.findViewById(R.id.img_paly);
        img = view.findViewById(R.id.img);
        tv_page = view.findViewById(R.id.tv_page);
        tv_page.setText(page);
        img_paly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null address shows a toast and opens nothing, while an empty string still
                // starts the player.
                if (VideoString == null){
                    ToastUtils.getIns().showMsg("没有获取到视频地址!");
                    return;
                }
                Intent in = new Intent(getActivity(), SimplePlayer.class);
                in.putExtra("URL", VideoString);
                startActivity(in);
            }
        });
        // Without a cover, an empty address is passed on to both image loads.
        if (customCoverListBean == null) {
            getWh("");
        } else {
            getWh(customCoverListBean.getCoverExtendImg());
        }

    }

    // Fits the container to the image's aspect ratio, shrinking the width when the height would overflow
    private void setFl_rootViewLayout(int width, int hight) {
        ViewGroup.LayoutParams layoutParams = fl_rootview.getLayoutParams();
        int width1 = fl_rootview.getWidth();
        int hight1 = fl_rootview.getHeight();
        // Example: a frame of 1080x1500 and an image of 800x600 give a height of 1080*600/800 =
        // 810, which fits, so the height becomes 810. An image of 600x1200 gives 2160, which is
        // too tall, so the width becomes 1500*600/1200 = 750 and the height is left alone.
        int height = (int) (width1 * (float) hight / width);
        if (height > hight1) {
            int width2 = (int) (hight1 * (float) width / hight);
            layoutParams.width = width2;
        } else
            layoutParams.height = height;
        fl_rootview.setLayoutParams(layoutParams);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_play;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    private void getWh(String imgUrl) {
        // The visible image is rounded by 15 dp converted to pixels.
        GlideUtils.getIns().loadImg(img, imgUrl, DpTools.dp2px(15));
        // This second request loads only to read the bitmap's pixel size. It uses the application
        // context, so it is not tied to this fragment's lifecycle.
        Glide.with(MyApplication.getApplication()).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                setFl_rootViewLayout(width, height);
            }
        });

    }

    PracticeBean.CustomCoverListBean customCoverListBean;


}
