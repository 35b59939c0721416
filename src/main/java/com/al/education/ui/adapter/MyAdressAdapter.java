/*
 * Renders the saved address list, one row per AdrressBean, with contact name, full address and
 * phone. Each row has three tap targets: the arrow, the remove text and the row body. They report
 * the bound bean to OnItemClickListener as edit, delete and select. The adapter removes and
 * changes nothing itself, so the host acts on the bean and refreshes the list.
 */
package com.al.education.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.AdrressBean;

import java.util.ArrayList;
import java.util.List;

public class MyAdressAdapter extends RecyclerView.Adapter<MyAdressAdapter.MyHodler> {
    List<AdrressBean> list = new ArrayList<>();
    Context context;
    private boolean isMange = false;

    public MyAdressAdapter(List<AdrressBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.adress_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHodler hodler, @SuppressLint("RecyclerView") int position) {
        // The three listeners below each capture this bind-time position and look the bean up when
        // tapped. After deleting an address the host must notify the adapter, or taps hit the
        // neighbouring entry or go out of range.
        hodler.setData(list.get(position));
        // Each of the three callbacks is skipped silently while no listener is set.
        hodler.img_arrow_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                if (listener != null)
                    listener.edtClick(list.get(position));
            }
        });
        hodler.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除事件
                if (listener != null)
                    listener.delClick(list.get(position));
            }
        });
        hodler.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                if (listener != null)
                    listener.itemClick(list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView tv_name, tv_address, tv_phone;
        TextView tv_remove;
        ImageView img_arrow_right;
        LinearLayout ll_item;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_remove = itemView.findViewById(R.id.tv_remove);
            img_arrow_right = itemView.findViewById(R.id.img_arrow_right);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        public void setData(AdrressBean bean) {
            // Concatenating with an empty string turns a null contact or phone into the visible
            // text null instead of throwing.
            tv_name.setText(bean.getContacts() + "");
            // With both values present, the address and reserved1 are joined by a single space; a
            // null in either shows as null.
            tv_address.setText(bean.getAddress() + " " + bean.getReserved1());
            tv_phone.setText(bean.getTel() + "");

        }
    }
    private OnItemClickListener listener;
    public void setIsMange(boolean isMange){
        this.isMange=isMange;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void edtClick(AdrressBean bean);

        void itemClick(AdrressBean bean);

        void delClick(AdrressBean bean);

    }
}
