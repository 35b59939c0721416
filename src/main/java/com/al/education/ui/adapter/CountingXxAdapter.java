/*
 * Lists StarRecordBean entries, one row per record with a name, a creation time and a signed
 * amount. The constructor's list is kept and returned by getList, so callers can edit it and then
 * notify the adapter. Rows are bound in onBindViewHolder only through the holder's setData.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.StarRecordBean;

import java.util.ArrayList;
import java.util.List;

public class CountingXxAdapter extends RecyclerView.Adapter<CountingXxAdapter.MyHodler> {

    Context context;
    List<StarRecordBean.ListBean> list = new ArrayList<>();

    public List<StarRecordBean.ListBean> getList() {
        return list;
    }

    public CountingXxAdapter(List<StarRecordBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row comes from the xx_record_item layout, inflated without a parent view.
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.xx_record_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_time,tv_xx;

        public MyHodler(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_xx = (TextView) itemView.findViewById(R.id.tv_xx);
        }

        public void setData(StarRecordBean.ListBean bean) {
            // The "" prefix makes text of the deal way and the date whatever their types.
            tv_name.setText(""+bean.getDealWay());
            tv_time.setText(""+bean.getCreateDate());
            //0减少，1增加
            if ("0".equals(bean.getDealType())){
                tv_xx.setText("-"+bean.getDealAmount());
            }else if ("1".equals(bean.getDealType())){
                tv_xx.setText("+"+bean.getDealAmount());
            }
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
