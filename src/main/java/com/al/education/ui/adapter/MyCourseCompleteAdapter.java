/*
 * Lists completed CourseBean levels with the same card layout as MyCourseAdapter but with a single
 * "review" button. The holder constructor sets that button's text and hides the second button
 * once. setData never changes them, so it only fills the image, title and lesson counts. Every tap
 * on the review button opens HomeActivity, with no lock or purchase check.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.CourseBean;
import com.al.education.ui.activity.HomeActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseCompleteAdapter extends RecyclerView.Adapter<MyCourseCompleteAdapter.MyHodler> {

    List<CourseBean> list = new ArrayList<>();
    Context context;

    public MyCourseCompleteAdapter(List<CourseBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.my_course_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler holder, final int position) {
        holder.setData(list.get(position));

        // Only tv_top gets a handler; tv_bottom stays hidden and has no action in this adapter.
        holder.tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeActivity.class);
                // This is the same int tag_code = 1 extra that MyCourseAdapter sends from its "go
                // to class" button.
                intent.putExtra("tag_code", 1);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img_ic;
        TextView tv_sykss;
        TextView tv_kssl;
        TextView tv_top;
        TextView tv_bottom;
        TextView tv_tip;

        public MyHodler(View itemView) {
            super(itemView);
            img_ic = itemView.findViewById(R.id.img_ic);
            tv_sykss = itemView.findViewById(R.id.tv_sykss);
            tv_kssl = itemView.findViewById(R.id.tv_kssl);
            tv_top = itemView.findViewById(R.id.tv_top);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
            tv_tip = itemView.findViewById(R.id.tv_tip);
            // These are set only here. setData never touches visibility or this text, so recycled
            // holders keep them.
            tv_bottom.setVisibility(View.GONE);
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("去复习");

        }

        public void setData(CourseBean bean) {
            // Every completed card loads its own course image; unlike MyCourseAdapter, there is no
            // lock state to check.
            GlideUtils.getIns().loadImg(img_ic, bean.getImgSmall(), DpTools.dp2px(10));
            tv_tip.setText(bean.getName());
            tv_sykss.setText(bean.getSurplusCount() + "个");
            tv_kssl.setText(bean.getTotalLesson() + "个");
        }
    }
}
