/*
 * Lists CourseBean levels with remaining and total lesson counts and a per-item lock state that
 * decides what the card shows and what its buttons do. setData picks one of three looks. A locked
 * card gets a lock icon and only a grey "go to class" button. An unlocked, buyable card gets the
 * course image with "go to class" plus "redeem", and an unlocked card gets the course image with
 * "go to class" only. The click handlers in onBindViewHolder recheck the same fields, so a locked
 * card answers taps with a toast, and only a buyable card passes its typeId to the registered
 * OnBuyClickLisenter.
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
import com.al.education.net.http.ToastUtils;
import com.al.education.ui.activity.HomeActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyHodler> {

    List<CourseBean> list = new ArrayList<>();
    Context context;
    /**
     * Optional; while it is null, taps on the redeem button do nothing.
     */
    private OnBuyClickLisenter onBuyClickLisenter;

    public void setOnBuyClickLisenter(OnBuyClickLisenter onBuyClickLisenter) {
        this.onBuyClickLisenter = onBuyClickLisenter;
    }

    public MyCourseAdapter(List<CourseBean> list, Context context) {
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

        holder.tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "0" counts as locked here; null or any other lock value
                // opens HomeActivity.
                if ("0".equals(list.get(position).getLockSate())) {
                    ToastUtils.getIns().showMsg("上一个等级还没学完哦!");
                } else {
                    Intent intent = new Intent(context, HomeActivity.class);
                    // tag_code is put in as an int extra, so the receiver must read it with an int
                    // getter.
                    intent.putExtra("tag_code", 1);
                    context.startActivity(intent);
                }
            }
        });
        holder.tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards on isToBuy as well as on the listener, so non-buyable items never fire
                // onBuyClick.
                if (list.get(position).isToBuy() && onBuyClickLisenter != null) {
                    onBuyClickLisenter.onBuyClick(list.get(position).getTypeId());
                }
            }
        });
        holder.img_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only locked items react to an icon tap; an unlocked icon has no action in this
                // adapter.
                if ("0".equals(list.get(position).getLockSate())) {
                    ToastUtils.getIns().showMsg("学完上一个等级的课程才能进入哦!");
                }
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
        }

        public void setData(CourseBean bean) {
            // Both buttons are reset to yellow on every bind because holders are recycled; without
            // this, a card bound after a locked one would keep the grey button.
            tv_bottom.setBackgroundResource(R.drawable.shape_cirle_corners_yellow_course);
            tv_top.setBackgroundResource(R.drawable.shape_cirle_corners_yellow_course);
            tv_tip.setText(bean.getName());
            tv_sykss.setText(bean.getSurplusCount() + "个");
            tv_kssl.setText(bean.getTotalLesson() + "个");
            // A locked card hides the redeem button and shows the local lock image instead of the
            // course picture.
            if ("0".equals(bean.getLockSate())) {
                GlideUtils.getIns().loadImg(img_ic, R.mipmap.ic_lock);
                tv_top.setVisibility(View.VISIBLE);
                tv_bottom.setVisibility(View.GONE);
                tv_top.setText("去上课");
                tv_top.setBackgroundResource(R.drawable.shape_cirle_corners_gary_course);
            } else {
                GlideUtils.getIns().loadImg(img_ic, bean.getImgSmall(), DpTools.dp2px(10));
                // The redeem button is shown only when isToBuy is true and hidden otherwise, so a
                // recycled holder never keeps it by mistake.
                if (bean.isToBuy()) {
                    tv_top.setVisibility(View.VISIBLE);
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_top.setText("去上课");
                    tv_bottom.setText("去兑换");
                } else {
                    tv_top.setText("去上课");
                    tv_top.setVisibility(View.VISIBLE);
                    tv_bottom.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnBuyClickLisenter {
        void onBuyClick(String typeId);
    }
}
