/*
 * Lists StarDetailBean entries in the same row layout as the ticket record list, showing an
 * amount, a description and a creation time, and reports row taps by position to an optional
 * listener. The list given to the constructor is kept and exposed through getList. The listener is
 * looked up at tap time, so taps made before setOnItemClickListener is called are ignored.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.StarDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CountingStarListAdapter extends RecyclerView.Adapter<CountingStarListAdapter.MyHodler> {

    Context context;
    List<StarDetailBean.ListBean> list = new ArrayList<>();

    public List<StarDetailBean.ListBean> getList() {
        return list;
    }

    public CountingStarListAdapter(List<StarDetailBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the ticket record row layout, so this holder looks up the same tv_addor, tv_des
        // and tv_time views.
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.counting_list_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        // The listener below is attached again on each bind, so a recycled holder reports its
        // current row's position.
        hodler.setData(list.get(position));
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        private TextView tv_addor, tv_des, tv_time;

        public MyHodler(View itemView) {
            super(itemView);
            tv_addor = (TextView) itemView.findViewById(R.id.tv_addor);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void setData(StarDetailBean.ListBean bean) {
            // Unlike the ticket list, type "0" adds no sign, while every other type adds "+".
            // Amount 3 shows as "3" for type "0" and as "+3" for type "1".
            if ("0".equals(bean.getDealType())) {
                tv_addor.setText("" + bean.getDealAmount());

            } else {
                tv_addor.setText("+" + bean.getDealAmount());
            }
            // The "" prefix makes text from any value, including a number.
            tv_des.setText("" + bean.getDealWay());
            tv_time.setText("" + bean.getCreateDate());
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
