/*
 * Shows UnitBean entries as cover-and-name cells. When one is tapped, it hands the entry to
 * whatever ClickLisenter the owner registered instead of starting a screen itself. The holder
 * sizes each cell once from the screen width, and setData fills the image and the name. The click
 * handler looks up the listener at tap time, so setClickLisenter can be called before or after the
 * list is shown.
 */
package com.al.education.ui.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.UnitBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class MyClassBookAdapter3 extends RecyclerView.Adapter<MyClassBookAdapter3.MyHodler> {

    List<UnitBean> list;
    Activity context;

    AssetManager assetManager;


    public MyClassBookAdapter3(List<UnitBean> list, Activity context) {
        this.list = list;
        this.context = context;
        assetManager = context.getAssets();
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.mycbs_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler holder, final int position) {
        holder.setData(list.get(position));

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is ignored.
                if (clickLisenter != null) clickLisenter.onCilckLisenter(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_name;
        RelativeLayout rl;

        public MyHodler(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);
            rl = itemView.findViewById(R.id.rl);
            ViewGroup.LayoutParams lp = rl.getLayoutParams();
            // Uses 20dp gaps instead of 15dp, which gives narrower cells; with dp2px(20) = 60 on a
            // 1080 px screen, (1080 - 240) / 3 = 280 px.
            lp.width = (MyApplication.getApplication().getScreenW() - DpTools.dp2px(20) - (DpTools.dp2px(20)) - (DpTools.dp2px(20)) - (DpTools.dp2px(20))) / 3;
            // A 280 px width gives (int) 350.65 = 350, plus dp2px(32) = 96, for 446 px.
            lp.height = (int) (lp.width * 1.2523365f) + DpTools.dp2px(32);
            rl.setLayoutParams(lp);
        }

        public void setData(UnitBean bean) {
            GlideUtils.getIns().loadImg(imageView, bean.getUnitImg(), DpTools.dp2px(15));

            tv_name.setText(bean.getUnitName());
        }
    }

    /**
     * Stays null until setClickLisenter is called; taps before that do nothing.
     */
    private ClickLisenter clickLisenter;

    public ClickLisenter getClickLisenter() {
        return clickLisenter;
    }

    public void setClickLisenter(ClickLisenter clickLisenter) {
        this.clickLisenter = clickLisenter;
    }

    /**
     * Receives the UnitBean at the tapped position.
     */
    public interface ClickLisenter {
        void onCilckLisenter(UnitBean bean);
    }
}
