/*
 * Shows a list of past orders with no click actions. Each row gets a title, order number, pay
 * time, remarks, an image, and a price whose format depends on the payment method. The holder
 * constructor hides the detail, confirm, tv_xx and status views once, and setData never shows them
 * again, so rows keep that state across recycling.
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
import com.al.education.bean.OderBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseOderAdapter extends RecyclerView.Adapter<MyCourseOderAdapter.MyHodler> {

    List<OderBean> list = new ArrayList<>();
    Context context;

    public MyCourseOderAdapter(List<OderBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same myoder_item layout; there is only one view type.
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.myoder_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler holder, final int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_payway;
        TextView tv_odernum;
        TextView tv_odertime;
        TextView tv_price;
        TextView tv_tips;
        TextView tv_status;
        TextView tv_xx;
        TextView tv_detail;
        TextView tv_sure;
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

            // These views stay hidden for every row because no bind step changes them.
            tv_detail.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            tv_detail.setVisibility(View.GONE);
            tv_xx.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);

         }

        public void setData(OderBean bean) {
            // img_sj visibility is set in both branches because holders are recycled between
            // WeChat and crystal orders. payMethod is an int here; any value other than 1 is shown
            // as a crystal payment.
            if ("1".equals(String.valueOf(bean.getPayMethod()))){//微信支付
                img_sj.setVisibility(View.GONE);
                // A WeChat amount is appended as it is after a yuan sign, so 12.5 shows as
                // "￥12.5".
                tv_price.setText("￥"+bean.getPayAmount());
                tv_payway.setText("微信");
            }else {
                img_sj.setVisibility(View.VISIBLE);
                // A crystal amount is cast to int, which truncates toward zero, so 12.9 shows as
                // "12" with no currency sign.
                tv_price.setText("" + (int) bean.getPayAmount());
                tv_payway.setText("水晶");
            }
            textView.setText(bean.getPackageName());
            // The +"" turns the id into text, so a numeric id is never taken by setText as a
            // string resource id.
            tv_odernum.setText(bean.getOrderId()+"");
            tv_odertime.setText(bean.getPayTime());
            tv_tips.setText(bean.getRemarks());
            // The image loads after the text fields, with the same dp2px(10) argument used by the
            // course lists.
            GlideUtils.getIns().loadImg(imageView,bean.getOrderImg(),DpTools.dp2px(10));
        }
    }
}
