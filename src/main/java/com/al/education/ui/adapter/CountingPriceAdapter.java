/*
 * Shows recharge packages as selectable tiles, each with a ticket count, a price, an optional
 * bonus line and an optional discount tag image, and passes taps to an optional listener by
 * position. Selection comes from each bean's isSelected flag, so whoever changes that flag must
 * also notify the adapter before the tile background changes. The constructor's list is kept and
 * returned by getList, so callers edit the same list the adapter draws from.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.MyCountingBean;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CountingPriceAdapter extends RecyclerView.Adapter<CountingPriceAdapter.MyHodler> {

    Context context;
    List<MyCountingBean.RechargePackageListBean> list = new ArrayList<>();

    public List<MyCountingBean.RechargePackageListBean> getList() {
        return list;
    }

    public CountingPriceAdapter(List<MyCountingBean.RechargePackageListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.counting_price_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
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
        private TextView tv_counting_num, tv_counting_price, tv_des;
        private ImageView tag;
        private LinearLayout ll_bg2;

        public MyHodler(View itemView) {
            super(itemView);
            tv_counting_num = (TextView) itemView.findViewById(R.id.tv_counting_num);
            tv_counting_price = (TextView) itemView.findViewById(R.id.tv_counting_price);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            ll_bg2 = (LinearLayout) itemView.findViewById(R.id.ll_bg2);
            tag = (ImageView) itemView.findViewById(R.id.tag);
        }

        /**
         * Both branches set a background, so a recycled holder never keeps the previous tile's
         * selected look.
         */
        public void setData(MyCountingBean.RechargePackageListBean bean) {
            if (bean.isSelected()) {
                ll_bg2.setBackground(context.getDrawable(R.drawable.shape_counting_selected));
            } else {
                ll_bg2.setBackground(context.getDrawable(R.drawable.shape_counting_normal));
            }
            // The cast drops any fraction, so a ticket price of 10.9 shows as "10".
            tv_counting_num.setText("" + (int)bean.getTicketPrice());
            // getPrice removes the ".0" from whole prices, so 30.0 shows as 30 and 29.9 stays
            // 29.9, after a fixed currency sign.
            tv_counting_price.setText("￥" + getPrice(bean.getPrice()));
            // A zero bonus clears the text. Any other bonus makes the line visible and shows the
            // bonus as a whole number between fixed prefix and suffix text, so a bonus of 5.0
            // shows as 5.
            if (bean.getGivePrice() == 0) {
                tv_des.setText("");
            } else {
                tv_des.setVisibility(View.VISIBLE);
                tv_des.setText("返" + (int)bean.getGivePrice() + "水晶");
            }
            // TextUtils.isEmpty treats both null and "" as empty, and either case hides the tag.
            // Otherwise the discount string is passed to GlideUtils as the image source for the
            // tag.
            if (TextUtils.isEmpty(bean.getPackageDiscount())) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                GlideUtils.getIns().loadImgNoChange(tag, bean.getPackageDiscount());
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

    /**
     * A remainder of 0 when dividing by 1.0 means the value has no fractional part, so it is
     * printed as an int. For example, 12.0 gives "12" and 12.5 gives "12.5".
     */
    private String getPrice(double a) {
        if (a % 1.0 == 0) {
            return String.valueOf((int) a);
        }
        return String.valueOf(a);
    }


}
