/*
 * Lists reports by name and time slot and passes the tapped row's position to an optional
 * listener. Share text, title and share URL are kept through setters alongside the list.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.ZdyAcdenicBean;

import java.util.List;

/**
 * 报告列表适配器
 */
public class ZdyAcadenicAdapter extends RecyclerView.Adapter<ZdyAcadenicAdapter.MyHodlerType> {
    Context context;
    List<ZdyAcdenicBean.ListBean> list;
    OnItemClickLisener itemClickLisener;

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * These start as empty strings, while shareUrl stays null until setShareUrl is called.
     */
    private String shareInfo = "";
    private String title = "";

    public ZdyAcadenicAdapter(Context context, List<ZdyAcdenicBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHodlerType onCreateViewHolder(ViewGroup parent, int viewType) {
        return creatHolder(viewType);
    }

    /**
     * There is only one layout, so the view type is ignored.
     */
    private MyHodlerType creatHolder(int i) {
        return new MyHodlerType(LayoutInflater.from(context).inflate(R.layout.acdenic_type_item2, null));
    }

    @Override
    public void onBindViewHolder(MyHodlerType hodler, final int position) {
        hodler.setData(list.get(position));
        // The listener gets the position rather than the bean, so it must index the same list it
        // gave this adapter. With no listener set, taps do nothing.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLisener != null) {
                    itemClickLisener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private String shareUrl;

    static class MyHodlerType extends RecyclerView.ViewHolder {
        TextView tv1, tv2;

        public MyHodlerType(View view) {
            super(view);
            tv1 = view.findViewById(R.id.tv_1);
            tv2 = view.findViewById(R.id.tv_2);
        }

        /**
         * The string prefix makes a null name or time slot show as the text null, and turns a
         * non-String value into text.
         */
        public void setData(ZdyAcdenicBean.ListBean bean) {
            tv1.setText("" + bean.getReportName());
            tv2.setText("" + bean.getTimeSlot());
        }
    }

    public void setItemClickLisener(OnItemClickLisener itemClickLisener) {
        this.itemClickLisener = itemClickLisener;
    }

    public interface OnItemClickLisener {
        void onItemClick(int position);
    }
}
