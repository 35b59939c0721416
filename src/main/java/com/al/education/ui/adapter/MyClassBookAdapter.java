/*
 * Shows MaterialPressBean entries as equal-sized cover-and-name cells, three per row by width, and
 * opens BookSerchActivity for the tapped entry. onCreateViewHolder inflates mycbs_item, and the
 * holder constructor sizes its rl container once from the screen width, so every cell has the same
 * size whatever its data. onBindViewHolder then fills the holder through setData and attaches the
 * image's click handler. The adapter keeps the caller's list reference rather than a copy, so
 * changes to that list show once the RecyclerView is notified.
 */
package com.al.education.ui.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.al.education.bean.MaterialPressBean;
import com.al.education.ui.activity.BookSerchActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class MyClassBookAdapter extends RecyclerView.Adapter<MyClassBookAdapter.MyHodler> {

    List<MaterialPressBean> list;
    Activity context;
    public long clickTime = 0;
    AssetManager assetManager;

    public MyClassBookAdapter(List<MaterialPressBean> list, Activity context) {
        this.list = list;
        this.context = context;
        assetManager = context.getAssets();
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflated item is not attached here; RecyclerView attaches it
        // when it lays the item out.
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.mycbs_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler holder, final int position) {
        holder.setData(list.get(position));
        // A new listener is set on every bind and replaces the one left on a recycled holder, so a
        // tap always acts on the item bound last.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookSerchActivity.class);
                // The id goes in as a String extra, so the receiving screen must read MATERIA_ID
                // with a String getter.
                intent.putExtra("MATERIA_ID", "" + list.get(position).getId());
                context.startActivity(intent);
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
            // Takes four 15dp gaps off the screen width and splits the rest into three columns;
            // with a 1080 px screen and dp2px(15) = 45, (1080 - 180) / 3 = 300 px.
            lp.width = (MyApplication.getApplication().getScreenW() - DpTools.dp2px(15) - (DpTools.dp2px(15)) - (DpTools.dp2px(15)) - (DpTools.dp2px(15))) / 3;
            // Height is the width times a fixed factor, truncated to int, plus 32dp; at 300 px
            // that is 375 + dp2px(32), or 375 + 96 = 471 px at the same scale.
            lp.height = (int) (lp.width * 1.2523365f) + DpTools.dp2px(32);
            rl.setLayoutParams(lp);
        }

        public void setData(MaterialPressBean bean) {
            GlideUtils.getIns().loadImg(imageView, bean.getPressImg(), DpTools.dp2px(15));
            tv_name.setText("" + bean.getMaterialPressName());
        }
    }
}
