/*
 * Lists TicketAccountRecordBean records, one row per record showing a signed amount, a description
 * and a creation time, and reports row taps to an optional listener by position. The adapter keeps
 * the list passed to its constructor, and getList returns that same list so callers can change it
 * and then notify the adapter. The listener is read at each tap, so it can be set at any time, and
 * taps made before it is set do nothing.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.TicketAccountRecordBean;

import java.util.ArrayList;
import java.util.List;

public class CountingListAdapter extends RecyclerView.Adapter<CountingListAdapter.MyHodler> {

    Context context;
    /**
     * This empty default is replaced by the constructor argument.
     */
    List<TicketAccountRecordBean> list = new ArrayList<>();

    public List<TicketAccountRecordBean> getList() {
        return list;
    }

    public CountingListAdapter(List<TicketAccountRecordBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.counting_list_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));
        // The position is captured when the row is bound and is passed unchanged to the listener.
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

        public void setData(TicketAccountRecordBean bean) {
            // A deal type of "0" gets a minus sign; any other value, including null, gets a plus.
            // For example, amount 5 shows as "-5" for type "0" and as "+5" for type "1".
            if ("0".equals(bean.getDealType())) {
                tv_addor.setText("-" + bean.getDealAmount());

            } else {
                tv_addor.setText("+" + bean.getDealAmount());
            }
            // The "" prefix makes text of any value.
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
