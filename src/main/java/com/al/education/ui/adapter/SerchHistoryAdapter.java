/*
 * Lists past search keywords and passes a tapped keyword to an optional listener. Each row shows
 * one bean's key, and the listener receives that key rather than the position.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.SerchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录
 */
public class SerchHistoryAdapter extends RecyclerView.Adapter<SerchHistoryAdapter.MyHodler> {
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    List<SerchHistoryBean> list = new ArrayList<>();
    Context context;
    private OnItemClickListener listener;

    public SerchHistoryAdapter(List<SerchHistoryBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.serch_history_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int i) {
        hodler.setData(list.get(i));
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after rows are bound. With no
                // listener set, taps do nothing.
                if (listener != null) {
                    listener.onClick(list.get(i).getKey());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView tv;

        public MyHodler(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
        }

        public void setData(SerchHistoryBean bean) {
            // A null key shows as the text null because of the string prefix.
            tv.setText("" + bean.getKey());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String str);
    }
}
