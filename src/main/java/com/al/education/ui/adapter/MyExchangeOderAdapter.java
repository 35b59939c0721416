/*
 * Shows a list of exchange orders in a RecyclerView, one row per ExchangeOderBean.ListBean.
 * onBindViewHolder hands each bean to MyHodler.setData, which fills the row and picks the price
 * format, pay label and status text from string codes. It then wires the confirm and detail
 * buttons to the OnClickLisenter registered through setOnClickLisenter. The adapter reads the list
 * passed to its constructor directly, so the caller changes that list and then calls one of the
 * adapter's notify methods to refresh rows. Clicks made before a listener is set are dropped.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.ExchangeOderBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyExchangeOderAdapter extends RecyclerView.Adapter<MyExchangeOderAdapter.MyHodler> {
    List<ExchangeOderBean.ListBean> list = new ArrayList<>();
    Context context;

    /**
     * Replaces the empty ArrayList above with the caller's own list, and that one object backs
     * getItemCount and every bind.
     */
    public MyExchangeOderAdapter(List<ExchangeOderBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyExchangeOderAdapter.MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.myoder_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyExchangeOderAdapter.MyHodler holder, final int position) {
        holder.setData(list.get(position));
        // Listeners are set again on every bind and replace those from the row's previous
        // position, so a recycled holder reports the position it was last bound to.
        holder.tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickLisenter != null) {
                    onClickLisenter.onSure(position);
                }
            }
        });
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickLisenter != null) {
                    onClickLisenter.onDetail(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_payway, tv_odernum, tv_odertime, tv_price, tv_tips, tv_status, tv_xx, tv_detail, tv_sure;
        ImageView imageView;
        ImageView img_sj;

        public MyHodler(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.tv_title);
            tv_payway = itemView.findViewById(R.id.tv_payway);
            tv_odernum = itemView.findViewById(R.id.tv_odernum);
            tv_odertime = itemView.findViewById(R.id.tv_odertime);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_xx = itemView.findViewById(R.id.tv_xx);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_sure = itemView.findViewById(R.id.tv_sure);
            img_sj = itemView.findViewById(R.id.img_sj);
        }

        public void setData(ExchangeOderBean.ListBean listBean) {
            // Pay method "1" shows a ￥ amount and hides the crystal icon; every other value, null
            // included, takes the crystal branch.
            if ("1".equals(listBean.getPayMethod())) {//1微信，0水晶
                img_sj.setVisibility(View.GONE);
                tv_price.setText("￥" + listBean.getPayAmount());
                tv_payway.setText("微信");
            } else {
                img_sj.setVisibility(View.VISIBLE);
                // The cast drops any fraction, so a crystal amount of 30.0 shows as "x30".
                tv_price.setText("x" + (int) listBean.getPayAmount());
                tv_payway.setText("水晶");
            }
            textView.setText(listBean.getGoodsName());
            tv_odernum.setText(listBean.getOrderCode());
            tv_odertime.setText(listBean.getCreateDate());
            tv_tips.setText(listBean.getGoodsInfo());
            GlideUtils.getIns().loadImg(imageView, listBean.getOrderImg(), DpTools.dp2px(10));
            // The button is hidden before the state check so that a recycled row which showed it
            // for state "2" does not keep it; only state "2" turns it back on.
            tv_sure.setVisibility(View.GONE);

            //“0,待支付、1,待发货、2,待收货、3,已完成、4,已退款、5,取消订单”
            if ("0".equals(listBean.getOrderState())) {
                tv_status.setText("待支付");
            } else if ("1".equals(listBean.getOrderState())) {
                tv_status.setText("待发货");
            } else if ("2".equals(listBean.getOrderState())) {
                tv_status.setText("待收货");
                tv_sure.setVisibility(View.VISIBLE);
            } else if ("3".equals(listBean.getOrderState())) {
                tv_status.setText("已完成");
            } else if ("4".equals(listBean.getOrderState())) {
                tv_status.setText("已退款");
            } else if ("5".equals(listBean.getOrderState())) {
                tv_status.setText("取消订单");
            }
            tv_xx.setText("x" + listBean.getGoodsNum());
        }
    }

    /**
     * Stays null until setOnClickLisenter is called; both button handlers check it on each click.
     */
    OnClickLisenter onClickLisenter;

    public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
        this.onClickLisenter = onClickLisenter;
    }

    /**
     * Callbacks receive the adapter position, so the receiver looks the order up in its own
     * reference to the list.
     */
    public interface OnClickLisenter {
        public void onSure(int i);

        public void onDetail(int i);

    }
}
