/*
 * Shows picture-book package orders, read-only, with three pay methods: cash, crystals, or a mix
 * in which crystals cover part of the price. The holder hides the detail, confirm and status views
 * once, when it is created, so rows carry no buttons and the adapter has no click listener.
 * setData first restores default visibilities, then lets the pay-method branch hide or show the
 * cash price, crystal price and deduction line. The reset is needed because a recycled holder
 * keeps whatever the previous row set.
 */
package com.al.education.ui.adapter;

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
import com.al.education.bean.HbgOberBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHbgOderAdapter extends RecyclerView.Adapter<MyHbgOderAdapter.MyHodler> {
    List<HbgOberBean.ListBean> list = new ArrayList<>();
    Context context;

    public MyHbgOderAdapter(List<HbgOberBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHbgOderAdapter.MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.myhbgoder_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHbgOderAdapter.MyHodler holder, final int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_payway, tv_odernum, tv_odertime, tv_price, tv_tips, tv_status, tv_detail, tv_sure,
                tv_dikou,tv_payway3,tv_sj_price;
        LinearLayout ll_dikou;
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
            ll_dikou = itemView.findViewById(R.id.ll_dikou);
            tv_payway3 = itemView.findViewById(R.id.tv_payway3);
            tv_sj_price = itemView.findViewById(R.id.tv_sj_price);
            tv_dikou = itemView.findViewById(R.id.tv_dikou);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_sure = itemView.findViewById(R.id.tv_sure);
            img_sj = itemView.findViewById(R.id.img_sj);

            // Hidden here rather than in setData because no row ever shows these views.
            tv_detail.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            tv_detail.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
        }

        public void setData(HbgOberBean.ListBean listBean) {
            // Defaults applied on every bind: crystal and cash parts shown, deduction line hidden.
            // The branches below only adjust from this starting point.
            img_sj.setVisibility(View.VISIBLE);
            tv_sj_price.setVisibility(View.VISIBLE);
            tv_payway3.setVisibility(View.VISIBLE);
            img_sj.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            ll_dikou.setVisibility(View.GONE);
            // Method "1" is cash only, so the crystal icon, crystal price and third pay view are
            // hidden.
            if ("1".equals(listBean.getPayMethod())) {//1微信，0水晶
                img_sj.setVisibility(View.GONE);
                tv_sj_price.setVisibility(View.GONE);
                tv_payway3.setVisibility(View.GONE);
                tv_price.setText("￥" + listBean.getPayAmount());
                tv_payway.setText("微信");
            } else if ("0".equals(listBean.getPayMethod())){
                tv_payway3.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                img_sj.setVisibility(View.VISIBLE);
                tv_sj_price.setText("x" + (int) listBean.getPayAmount());
                tv_payway.setText("水晶");
            }else if ("2".equals(listBean.getPayMethod())) {//混合支付
                img_sj.setVisibility(View.VISIBLE);
                tv_sj_price.setVisibility(View.VISIBLE);
                tv_payway3.setVisibility(View.VISIBLE);
                img_sj.setVisibility(View.VISIBLE);
                tv_price.setText("￥" + listBean.getChatAmount());
                tv_sj_price.setText("x" + (int) listBean.getTicketAmount());
                tv_payway.setText("微信+水晶");
                ll_dikou.setVisibility(View.VISIBLE);
                // 100 crystals are shown as one yuan: a ticket amount of 250 gives "X250(抵扣2.5元)".
                tv_dikou.setText("X"+(int)listBean.getTicketAmount()+"(抵扣"+listBean.getTicketAmount()/100.00+"元)");
            }
            textView.setText(listBean.getBookPackageName());
            tv_odernum.setText(listBean.getOrderCode());
            tv_odertime.setText(listBean.getCreateDate());
            tv_tips.setText(listBean.getRemark());
            GlideUtils.getIns().loadImg(imageView, listBean.getBookPackageImg(), DpTools.dp2px(10));
        }
    }

}
