/*
 * Shows a list of combo images and, on a tap, hands the tapped combo bean to the hosting
 * NewHBGListActivity. The context given to the constructor is used both to inflate rows and as
 * that activity, so it has to be a NewHBGListActivity or the cast on tap throws a
 * ClassCastException. setList swaps in a new list, which the adapter draws from only after it is
 * notified.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.hbg.HbgBag;
import com.al.education.ui.activity.NewHBGListActivity;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class Hbg2LevelAdapter extends RecyclerView.Adapter<Hbg2LevelAdapter.MyHodler> {

    Context context;
    List<HbgBag.TypeListBean.CombosBean> list = new ArrayList<>();

    public List<HbgBag.TypeListBean.CombosBean> getList() {
        return list;
    }

    /**
     * Only the reference is replaced; call a notify method on the adapter afterwards so the rows
     * are redrawn.
     */
    public void setList(List<HbgBag.TypeListBean.CombosBean> list) {
        this.list = list;
    }

    public Hbg2LevelAdapter(List<HbgBag.TypeListBean.CombosBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.hbg_2level_item_center, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));
        // The tap calls onActivityClick on the host activity with the bean read from the list at
        // tap time, using the position captured at bind time.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NewHBGListActivity) context).onActivityClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img;

        public MyHodler(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);

        }

        public void setData(HbgBag.TypeListBean.CombosBean bean) {
            // Each row shows only the combo image, loaded through GlideUtils from the bean's image
            // value.
            GlideUtils.getIns().loadImg(img, bean.getComboImg());
        }
    }

}
