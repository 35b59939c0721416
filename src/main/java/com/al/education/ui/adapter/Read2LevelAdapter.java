/*
 * Binds the books of one shelf row to grid cells, showing each cover image, a lock when the book
 * is not yet viewable, a learned tag and a difficulty badge. ReadAdapter's shelf holders create it
 * with the row's book list and row index, and later swap in a new list through setList before a
 * full refresh. A tap goes to the hosting NewHBGListActivity: viewable books open through
 * onJumpToHBGActivity, and locked ones go to onActivityClickProxy.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.NewHbgDataBean;
import com.al.education.ui.activity.NewHBGListActivity;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二行书架数据适配器
 */
public class Read2LevelAdapter extends RecyclerView.Adapter<Read2LevelAdapter.MyHodler> {
    Context context;
    List<NewHbgDataBean> list = new ArrayList<>();
    /**
     * Row index in the outer shelf list that this adapter was created for. Only the constructor
     * sets it, and setList leaves it unchanged.
     */
    int parentPosion;
    /**
     * Holder bound at position 0, kept so callers can reach the first cell of the row. It is
     * replaced each time position 0 is bound again.
     */
    public MyHodler myhodler;

    public List<NewHbgDataBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference only, so callers must call notifyDataSetChanged afterwards, as
     * ReadAdapter does.
     */
    public void setList(List<NewHbgDataBean> list) {
        this.list = list;
    }

    public Read2LevelAdapter(List<NewHbgDataBean> list, Context context, int parentPosion) {
        this.list = list;
        this.context = context;
        this.parentPosion = parentPosion;
    }


    @Override
    public MyHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyHodler hodler = new MyHodler(LayoutInflater.from(context).inflate(R.layout.hbg_2level_item_center, null));
        return hodler;
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        if (position == 0) {
            myhodler = hodler;
        }
        hodler.setData(list.get(position));
        // The listener looks up the item at the bound position when tapped. The cast requires the
        // adapter's context to be a NewHBGListActivity.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isIsSee()) {
                    ((NewHBGListActivity) context).onJumpToHBGActivity(list.get(position),hodler.itemView);
                } else {
                    ((NewHBGListActivity) context).onActivityClickProxy();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHodler extends RecyclerView.ViewHolder {
        ImageView img;
        View itemView;
        ImageView img_lock, img_learn;
        FrameLayout fl_traget;
        ImageView img_diff_level;

        public View getItemView() {
            return itemView;
        }

        public View getFl_traget() {
            return img;
        }

        public void setFl_traget(FrameLayout fl_traget) {
            this.fl_traget = fl_traget;
        }

        public MyHodler(View view) {
            super(view);
            itemView = view;
            this.img = (ImageView) view.findViewById(R.id.img);
            this.img_lock = (ImageView) view.findViewById(R.id.img_lock);
            this.fl_traget = (FrameLayout) view.findViewById(R.id.fl_traget);
            img_learn = (ImageView) view.findViewById(R.id.img_tag);
            img_diff_level = (ImageView) view.findViewById(R.id.img_diff_level);
        }

        public void setData(NewHbgDataBean bean) {
            // Each branch sets visibility explicitly because holders are recycled, so a lock left
            // visible by a previous book is hidden again here.
            if (bean.isIsSee()) {
                img_lock.setVisibility(View.GONE);
            } else {
                img_lock.setVisibility(View.VISIBLE);
            }
            GlideUtils.getIns().loadImg(img, bean.getShowImg());
            if (bean.isLearn()) {
                img_learn.setVisibility(View.VISIBLE);
            } else {
                img_learn.setVisibility(View.GONE);
            }
            // The badge is made visible first and hidden only in the default branch, so a recycled
            // cell that hid it shows it again. For example, level 2 gives ic_diff_level2, while
            // level 0 or 4 hides the badge.
            img_diff_level.setVisibility(View.VISIBLE);
            switch (bean.getDifficultyLevel()) {
                case 1:
                    img_diff_level.setImageResource(R.mipmap.ic_diff_level1);
                    break;
                case 2:
                    img_diff_level.setImageResource(R.mipmap.ic_diff_level2);
                    break;
                case 3:
                    img_diff_level.setImageResource(R.mipmap.ic_diff_level3);
                    break;
                default:
                    img_diff_level.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
