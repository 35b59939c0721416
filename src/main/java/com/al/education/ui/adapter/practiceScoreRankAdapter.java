/*
 * Shows a ranked list in which each row has a circular head photo, a name and five flower icons,
 * filled according to the entry's flower count. Rows use a single layout and are bound directly
 * from the list.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.TeamRankListBean;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class practiceScoreRankAdapter extends RecyclerView.Adapter<practiceScoreRankAdapter.MyHodler> {
    Context context;
    List<TeamRankListBean> list = new ArrayList<>();

    public practiceScoreRankAdapter(List<TeamRankListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.score_rank_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, int i) {
        hodler.setData(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img_head;
        /**
         * Fixed at five slots, matching the five flower views looked up in the constructor.
         */
        ImageView[] imgs_flower = new ImageView[5];
        TextView tv_name;

        public MyHodler(View view) {
            super(view);
            img_head = view.findViewById(R.id.img_head);
            tv_name = view.findViewById(R.id.tv_name);

            imgs_flower[0] = view.findViewById(R.id.img_flower1);
            imgs_flower[1] = view.findViewById(R.id.img_flower2);
            imgs_flower[2] = view.findViewById(R.id.img_flower3);
            imgs_flower[3] = view.findViewById(R.id.img_flower4);
            imgs_flower[4] = view.findViewById(R.id.img_flower5);
        }

        public void setData(TeamRankListBean bean) {
            GlideUtils.getIns().loadImgCirle(img_head, bean.getTuPhoto());
            tv_name.setText("" + bean.getTuName());

            // Every slot is set on each bind so recycled rows drop old flowers. A count of 3 fills
            // slots 0 to 2 and empties 3 and 4, a count of 5 or more fills all five, and 0 or less
            // leaves all five empty.
            for (int i = 0; i < imgs_flower.length; i++) {
                if (i < bean.getFlowerNum()) {
                    imgs_flower[i].setImageResource(R.mipmap.ic_flower_full);
                } else {
                    imgs_flower[i].setImageResource(R.mipmap.ic_flower_not);
                }
            }
        }
    }
}
