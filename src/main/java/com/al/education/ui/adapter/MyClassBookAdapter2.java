/*
 * Shows MeaterialBean entries as equal-sized cover-and-name cells, three per row by width, and
 * opens BookUnitActivity for the tapped entry. The holder constructor fixes the cell size once
 * from the screen width, and setData fills the image and the name on each bind. The click handler
 * copies the entry's id, name, info and image into the Intent, so the unit screen gets them as
 * extras.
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
import com.al.education.bean.MeaterialBean;
import com.al.education.ui.activity.BookUnitActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class MyClassBookAdapter2 extends RecyclerView.Adapter<MyClassBookAdapter2.MyHodler> {

    List<MeaterialBean> list;
    Activity context;
    public long clickTime = 0;
    AssetManager assetManager;

    public MyClassBookAdapter2(List<MeaterialBean> list, Activity context) {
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

        // This listener is set again on every bind, so a recycled holder opens the entry it
        // currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookUnitActivity.class);
                // Each extra is built with a "" + prefix, so each arrives as a String, and a null
                // field arrives as the text "null" rather than as a missing extra.
                intent.putExtra("MATERIA_ID", "" + list.get(position).getId());
                intent.putExtra("MATERIA_NAME", "" + list.get(position).getMaterialName());
                intent.putExtra("MATERIA_INFO", "" + list.get(position).getMaterialInfo());
                intent.putExtra("MATERIA_IMG", "" + list.get(position).getMaterialImg());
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
            // This uses the same sizing as MyClassBookAdapter: four 15dp gaps off the screen
            // width, with the rest split in three. On a 720 px screen with dp2px(15) = 30, that
            // gives (720 - 120) / 3 = 200 px.
            lp.width = (MyApplication.getApplication().getScreenW() - DpTools.dp2px(15) - (DpTools.dp2px(15)) - (DpTools.dp2px(15)) - (DpTools.dp2px(15))) / 3;
            // A 200 px width gives (int) 250.47 = 250, plus dp2px(32), which is 64 at that scale,
            // for 314 px.
            lp.height = (int) (lp.width * 1.2523365f) + DpTools.dp2px(32);
            rl.setLayoutParams(lp);
        }

        public void setData(MeaterialBean bean) {
            GlideUtils.getIns().loadImg(imageView, bean.getMaterialImg(), DpTools.dp2px(15));
            // Unlike MyClassBookAdapter, the name has no "" + prefix, so it reaches setText
            // exactly as the bean returns it.
            tv_name.setText(bean.getMaterialName());
        }
    }
}
