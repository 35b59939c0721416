/*
 * Shows one shelf's combos as grid cells, filling each with a cover image, a name, a book count,
 * and lock and recommend badges from its bean. The hosting context must be a NewHBGListActivity. A
 * cell click hands the bean to onActivityClick. For the cell at index 0, when praent is 0 and
 * child is 1, the adapter asks the activity after layout to place its guide over that cell's
 * frame. HbgAdapter builds one of these per shelf row, and when it rebinds the same row it swaps
 * in a new list through setList and then notifies.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.hbg.HbgBag;
import com.al.education.ui.activity.NewHBGListActivity;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.Stroke1TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘本馆列表adapter
 * 2级，三列展示
 */
public class Hbg2LevelType2Adapter extends RecyclerView.Adapter<Hbg2LevelType2Adapter.MyHodler> {

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.hbg_2level_type2_item_center, null));
    }

    public List<HbgBag.TypeListBean.CombosBean> getList() {
        return list;
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged
     * afterwards, as HbgAdapter does.
     */
    public void setList(List<HbgBag.TypeListBean.CombosBean> list) {
        this.list = list;
    }

    List<HbgBag.TypeListBean.CombosBean> list = new ArrayList<>();
    Context context;
    /**
     * The constructor always overwrites both values. HbgAdapter passes its own postion as praent
     * and the shelf row index as child, and the two are used only in the guide check.
     */
    int praent = -99;
    int child = -99;

    public Hbg2LevelType2Adapter(List<HbgBag.TypeListBean.CombosBean> list, Context context, int praent, int child) {
        this.list = list;
        this.context = context;
        this.child = child;
        this.praent = praent;
    }

    @Override
    public void onBindViewHolder(MyHodler holder, int position) {

        holder.setData(list.get(position));
        // The click is forwarded by casting context, so a Context that is not a NewHBGListActivity
        // throws ClassCastException on the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewHBGListActivity) context).onActivityClick(list.get(position));
            }
        });

        // Show the guide on the first item of the first shelf once it has been laid out
        if (praent == 0 && child == 1 && position == 0) {
            // Waiting for a global layout pass lets the activity read fl_traget with real bounds,
            // since before layout the views have no size.
            holder.img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ((NewHBGListActivity) context).goGuideView1(holder.fl_traget, 10, 30, list.get(position));
                    // Without this removal, the guide would be requested again on every later
                    // layout pass of the tree.
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {

        ImageView img, img_tj, img_lock;
        Stroke1TextView tv_name;
        TextView tv_booknum;
        FrameLayout fl_traget;
        LinearLayout ll_num;

        public MyHodler(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            img_tj = (ImageView) itemView.findViewById(R.id.img_tj);
            tv_name = (Stroke1TextView) itemView.findViewById(R.id.tv_name);
            fl_traget = (FrameLayout) itemView.findViewById(R.id.fl_traget);
            img_lock = (ImageView) itemView.findViewById(R.id.img_lock);
            tv_booknum = (TextView) itemView.findViewById(R.id.tv_booknum);
            ll_num = (LinearLayout) itemView.findViewById(R.id.ll_num);
        }

        public void setData(HbgBag.TypeListBean.CombosBean bean) {
            // Every badge gets an explicit VISIBLE or GONE because holders are recycled, and
            // setting only one state would leave a badge from an earlier combo.
            if (bean.isIsLock()) img_lock.setVisibility(View.VISIBLE);
            else img_lock.setVisibility(View.GONE);
            GlideUtils.getIns().loadImg(img, bean.getComboImg());
            if (bean.getIsRecommend() == 1) img_tj.setVisibility(View.VISIBLE);
            else img_tj.setVisibility(View.GONE);
            tv_name.setText(bean.getComboName());
            // Appending "" makes a String so the CharSequence setText is used, because the int
            // overload would treat the count as a string resource id.
            tv_booknum.setText(bean.getSize() + "");

            // A count of 0 hides the whole count row, not just the number.
            if (bean.getSize() == 0) ll_num.setVisibility(View.GONE);
            else ll_num.setVisibility(View.VISIBLE);

        }

    }
}
