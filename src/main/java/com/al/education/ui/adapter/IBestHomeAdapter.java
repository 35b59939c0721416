/*
 * Renders practice entries from IBestHomeBean.PracticeListBean as cards. Each card shows an icon
 * and label for the practice kind, a status badge, and one of three panels: a countdown, a
 * waiting-for-teacher panel, or a row of five flowers. Each bind hands the bean to the holder's
 * setData, which picks the icon and text from the type and method codes and the panel from the
 * state code. Tapping a card opens PracticeActivity with the entry's practiceId as a string extra.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.IBestHomeBean;
import com.al.education.ui.activity.PracticeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IBestHomeAdapter extends RecyclerView.Adapter<IBestHomeAdapter.MyHodler> {

    List<IBestHomeBean.PracticeListBean> list = new ArrayList<>();
    Context context;

    public IBestHomeAdapter(List<IBestHomeBean.PracticeListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    private OnItemClickLisenter onItemClickLisenter;

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    public interface OnItemClickLisenter {
        void onItemClick(int position);
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.home_ixue_pracitice_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));
        // The click reads the list at the position captured on bind. It builds practiceId by
        // string concatenation, so whatever type the id has is sent as text.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PracticeActivity.class);
                intent.putExtra("practiceId",""+list.get(position).getPracticeId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {

        /**
         * Holds five flower views, filled in order from img_flower1 to img_flower5. The loop in
         * setData runs over this array's length.
         */
        private ImageView[] imgs_flower = new ImageView[5];
        ImageView img;
        TextView tv_time, tv_type, tv_practice;
        LinearLayout ll_waiting_teacher, ll_flower, ll_notcomplete;

        public MyHodler(@NonNull View view) {
            super(view);
            img = view.findViewById(R.id.img);
            tv_time = view.findViewById(R.id.tv_time);
            tv_type = view.findViewById(R.id.tv_type);
            tv_practice = view.findViewById(R.id.tv_practice);
            ll_waiting_teacher = view.findViewById(R.id.ll_waiting_teacher);
            ll_flower = view.findViewById(R.id.ll_flower);
            ll_notcomplete = view.findViewById(R.id.ll_notcomplete);
            imgs_flower[0] = view.findViewById(R.id.img_flower1);
            imgs_flower[1] = view.findViewById(R.id.img_flower2);
            imgs_flower[2] = view.findViewById(R.id.img_flower3);
            imgs_flower[3] = view.findViewById(R.id.img_flower4);
            imgs_flower[4] = view.findViewById(R.id.img_flower5);
        }

        public void setData(IBestHomeBean.PracticeListBean practiceBean) {
            // Type "0" is a built-in practice. Its method code picks one of three icons and label
            // prefixes: method "0", method "1", or any other value including null. Any type other
            // than "0", null included, is shown as a custom practice.
            if ("0".equals(practiceBean.getPracticeType())) {
                if ("0".equals(practiceBean.getPracticeMethod())) {
                    img.setImageResource(R.mipmap.ic_mr);
                    tv_practice.setText("听读练习:" + practiceBean.getPracticeTitle());
                } else if ("1".equals(practiceBean.getPracticeMethod())) {
                    img.setImageResource(R.mipmap.ic_td);
                    tv_practice.setText("点读练习:" + practiceBean.getPracticeTitle());
                } else {
                    img.setImageResource(R.mipmap.ic_gdd);
                    tv_practice.setText("跟读练习:" + practiceBean.getPracticeTitle());
                }
            } else {
                img.setImageResource(R.mipmap.ic_zdy);
                tv_practice.setText("自定义练习:" + practiceBean.getPracticeTitle());
            }


            // State "0" means not done and gets the yellow badge, the countdown and the
            // not-complete panel. Any other state gets the green badge. State "1" then shows the
            // waiting-for-teacher panel, and every other value shows the flower row.
            if ("0".equals(practiceBean.getPracticeState())) {
                tv_type.setText("去完成");
                tv_type.setBackgroundResource(R.drawable.shape_rectangle_10yellow);
                tv_type.setTextColor(Color.parseColor("#FEB100"));

                // Remaining time until the deadline (end date is in seconds)
                try {
                    // Computes the milliseconds left, and each branch shows the largest whole unit
                    // above zero. For example, 2 days 5 hours left shows 2 days, and 45 minutes
                    // left gives 0 days, 0 hours, then 45 minutes. Less than one minute, or a
                    // deadline already past (negative, since division truncates toward zero),
                    // falls through to the absolute end time.
                    long time = Long.parseLong(practiceBean.getEndStampDate()) * 1000 - System.currentTimeMillis();
                    if ((time / 1000 / 60 / 60 / 24) > 0) {
                        tv_time.setText((time / 1000 / 60 / 60 / 24) + "天");
                    } else if ((time / 1000 / 60 / 60) > 0) {
                        tv_time.setText((time / 1000 / 60 / 60) + "小时");
                    } else if ((time / 1000 / 60) > 0) {
                        tv_time.setText((time / 1000 / 60) + "分钟");
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Appending "000" to the seconds text has the same effect as multiplying
                        // by 1000, which gives the milliseconds that Date needs.
                        String times = simpleDateFormat.format(new Date(Long.valueOf(practiceBean.getEndStampDate() + "000")));
                        tv_time.setText(times);
                    }
                } catch (NumberFormatException e) {
                    tv_time.setText("");
                }
                ll_waiting_teacher.setVisibility(View.GONE);
                ll_flower.setVisibility(View.GONE);
                ll_notcomplete.setVisibility(View.VISIBLE);
            } else {
                tv_type.setText("已完成");
                tv_type.setBackgroundResource(R.drawable.shape_rectangle_10green);
                tv_type.setTextColor(Color.parseColor("#3DBF7D"));
                if ("1".equals(practiceBean.getPracticeState())) {
                    ll_waiting_teacher.setVisibility(View.VISIBLE);
                    ll_flower.setVisibility(View.GONE);
                    ll_notcomplete.setVisibility(View.GONE);
                } else {
                    ll_waiting_teacher.setVisibility(View.GONE);
                    ll_flower.setVisibility(View.VISIBLE);
                    ll_notcomplete.setVisibility(View.GONE);
                    // Fills the first flowerNum flowers. With 3, indices 0 to 2 are full and 3 to
                    // 4 are empty. A value of 0 or less leaves all five empty, and 5 or more fills
                    // all five.
                    for (int i = 0; i < imgs_flower.length; i++) {
                        if (i < practiceBean.getFlowerNum()) {
                            imgs_flower[i].setImageResource(R.mipmap.ic_flower_full);
                        } else {
                            imgs_flower[i].setImageResource(R.mipmap.ic_flower_not);
                        }
                    }
                }
            }
        }
    }
}
