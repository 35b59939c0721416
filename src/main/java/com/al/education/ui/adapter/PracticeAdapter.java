/*
 * Lists practice tasks. Each row shows the question count, the release date and the time left
 * until the deadline, an icon and title chosen from the practice type and method, and one of three
 * status panels. A tap opens PracticeActivity for that row's practiceId. An adapter-wide state set
 * through setPracticeState decides whether every row shows the not-completed panel or a panel
 * picked from the row's own practiceState.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.MyPracticeBean;
import com.al.education.ui.activity.PracticeActivity;

import java.util.ArrayList;
import java.util.List;

public class PracticeAdapter extends RecyclerView.Adapter<PracticeAdapter.MyHodler> {

    List<MyPracticeBean> list = new ArrayList<>();
    Context context;
    /**
     * Empty by default, which is not "0", so rows pick their panel from their own practice state
     * until setPracticeState("0") is called.
     */
    private String state = "";

    public PracticeAdapter(List<MyPracticeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHodler hodler = new MyHodler(LayoutInflater.from(context).inflate(R.layout.practice_item, null));
        return hodler;
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        final MyPracticeBean bean = list.get(position);
        hodler.setData(bean);

        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list again at click time and passed as a String extra
                // named practiceId.
                Intent intent = new Intent(context, PracticeActivity.class);
                intent.putExtra("practiceId", "" + list.get(position).getPracticeId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv_practice;
        TextView tv_course, tv_exercises_num, tv_status;
        LinearLayout ll_waiting_teacher, ll_flower, ll_notcomplete;
        TextView tv_time_0;
        /**
         * Five flower icons, filled left to right by the flower count in setData.
         */
        ImageView imgs_flower[] = new ImageView[5];

        public MyHodler(View view) {
            super(view);

            img = view.findViewById(R.id.img_type);
            tv_practice = view.findViewById(R.id.tv_type_name);
            tv_status = view.findViewById(R.id.tv_status);
            tv_course = view.findViewById(R.id.tv_course);
            tv_exercises_num = view.findViewById(R.id.tv_exercises_num);
            tv_time_0 = view.findViewById(R.id.tv_time_0);
            ll_waiting_teacher = view.findViewById(R.id.ll_waiting_teacher);
            ll_flower = view.findViewById(R.id.ll_flower);
            ll_notcomplete = view.findViewById(R.id.ll_notcomplete);
            imgs_flower[0] = view.findViewById(R.id.img_flower1);
            imgs_flower[1] = view.findViewById(R.id.img_flower2);
            imgs_flower[2] = view.findViewById(R.id.img_flower3);
            imgs_flower[3] = view.findViewById(R.id.img_flower4);
            imgs_flower[4] = view.findViewById(R.id.img_flower5);
        }

        public void setData(MyPracticeBean bean) {

            tv_exercises_num.setText("共" + bean.getSubjectNum() + "题");
            // Made visible on every bind because the catch below may have hidden it on a recycled
            // holder.
            tv_status.setVisibility(View.VISIBLE);
            tv_time_0.setText(bean.getReleaseDate());
            try {
                // Remaining time until the deadline (end stamp is in seconds)
                long l_date = bean.getEndStampDate() * 1000L - System.currentTimeMillis();
                // The remaining milliseconds are shown in the largest whole unit, truncated by
                // integer division. 90,000,000 ms (25 hours) gives days = 1, 5,400,000 ms (90
                // minutes) gives hours = 1, and anything under a minute shows 0 minutes. A
                // deadline that is now or past takes the else branch.
                if (l_date > 0) {
                    if (l_date / 1000 / 60 / 60 / 24 > 0) {
                        tv_status.setText(l_date / 1000 / 60 / 60 / 24 + "天后截止");
                    } else if (l_date / 1000 / 60 / 60 > 0) {
                        tv_status.setText(l_date / 1000 / 60 / 60 + "小时后截止");
                    } else {
                        tv_status.setText(l_date / 1000 / 60 + "分钟后截止");
                    }
                } else {
                    tv_status.setText("已截止");
                }
            } catch (NumberFormatException e) {
                tv_status.setVisibility(View.GONE);
                tv_time_0.setText("");
            }
            // Practice type "0" splits by method: "0" and "1" each have their own icon and label,
            // and any other method, null included, falls to the third. Every type other than "0",
            // null included, is shown as custom.
            if ("0".equals(bean.getPracticeType())) {
                if ("0".equals(bean.getPracticeMethod())) {
                    img.setImageResource(R.mipmap.ic_mr);
                    tv_practice.setText("听读练习");
                    tv_course.setText("听读练习:" + bean.getPracticeTitle());
                } else if ("1".equals(bean.getPracticeMethod())) {
                    img.setImageResource(R.mipmap.ic_td);
                    tv_practice.setText("点读练习");
                    tv_course.setText("点读练习:" + bean.getPracticeTitle());
                } else {
                    img.setImageResource(R.mipmap.ic_gdd);
                    tv_practice.setText("跟读练习");
                    tv_course.setText("跟读练习:" + bean.getPracticeTitle());
                }
            } else {
                img.setImageResource(R.mipmap.ic_zdy);
                tv_practice.setText("自定义练习");
                tv_course.setText("自定义练习:" + bean.getPracticeTitle());
            }

            // State "0" gives every row the not-completed panel. Otherwise practiceState "1" shows
            // the waiting panel and any other value shows the flower panel, so exactly one panel
            // is visible after each bind.
            if ("0".equals(state)) {
                ll_waiting_teacher.setVisibility(View.GONE);
                ll_flower.setVisibility(View.GONE);
                ll_notcomplete.setVisibility(View.VISIBLE);
            } else {
                if ("1".equals(bean.getPracticeState())) {
                    ll_waiting_teacher.setVisibility(View.VISIBLE);
                    ll_flower.setVisibility(View.GONE);
                    ll_notcomplete.setVisibility(View.GONE);
                } else {
                    ll_waiting_teacher.setVisibility(View.GONE);
                    ll_flower.setVisibility(View.VISIBLE);
                    ll_notcomplete.setVisibility(View.GONE);

                    // A flower count of 3 fills flowers 0 to 2 and empties 3 and 4; counts of 5 or
                    // more fill all five and counts of 0 or less fill none.
                    for (int i = 0; i < imgs_flower.length; i++) {
                        if (i < bean.getFlowerNum()) {
                            imgs_flower[i].setImageResource(R.mipmap.ic_flower_full);
                        } else {
                            imgs_flower[i].setImageResource(R.mipmap.ic_flower_not);
                        }
                    }
                }
            }


        }
    }

    /**
     * Only changes what later binds show; the adapter does not refresh itself, so rows already on
     * screen need a notify call afterwards.
     */
    public void setPracticeState(String state) {
        this.state = state;
    }
}
