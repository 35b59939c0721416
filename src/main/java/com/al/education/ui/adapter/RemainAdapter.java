/*
 * Shows a table of plan rows whose type selects one of three layouts: 0 a header with an offline
 * count, 1 a row of course type, totals and costs, and 2 a summary of totals. getItemViewType
 * returns the bean's type, creatHolder inflates the matching layout, and each holder's setData
 * receives the bean and its adapter position. Type 1 rows color their course-type label by
 * position, in groups of three.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.RemainBean;

import java.util.List;

public class RemainAdapter extends RecyclerView.Adapter<RemainAdapter.BaseHolerView> {
    Context context;
    List<RemainBean.SetMealNameBean> list;

    public RemainAdapter(Context context, List<RemainBean.SetMealNameBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup viewGroup, int i) {
        return creatHolder(i);
    }

    /**
     * Only view types 0, 1 and 2 have a case. Any other type makes this return null.
     */
    private BaseHolerView creatHolder(int i) {
        switch (i) {
            case 0:
                return new MyHodlerType0(LayoutInflater.from(context).inflate(R.layout.course_last_item0, null));
            case 1:
                return new MyHodlerType1(LayoutInflater.from(context).inflate(R.layout.course_last_item1, null));
            case 2:
                return new MyHodlerType2(LayoutInflater.from(context).inflate(R.layout.course_last_item2, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolerView hodler, int i) {
        hodler.setData(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }


    abstract class BaseHolerView extends RecyclerView.ViewHolder {
        public BaseHolerView(View view) {
            super(view);
        }

        /**
         * The position is passed so rows can style themselves by where they sit, which
         * MyHodlerType1 uses for its label color.
         */
        public abstract void setData(RemainBean.SetMealNameBean bean,int position);
    }

    class MyHodlerType0 extends BaseHolerView {
        TextView tv_name;

        public MyHodlerType0(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(RemainBean.SetMealNameBean bean,int position) {
            // The empty-string prefix turns the value into a String whatever the getter returns,
            // so setText never reads a number as a resource id. A null value shows as the text
            // null.
            tv_name.setText("" + bean.getStringOfOffline());
        }
    }

    class MyHodlerType1 extends BaseHolerView {
        TextView tv_offlineCourseType;
        TextView tv_totalCourse;
        TextView tv_onlineCourseCost;
        TextView tv_buyCourseHour;

        public MyHodlerType1(View view) {
            super(view);
            tv_offlineCourseType = (TextView) view.findViewById(R.id.tv_offlineCourseType);
            tv_totalCourse = (TextView) view.findViewById(R.id.tv_totalCourse);
            tv_onlineCourseCost = (TextView) view.findViewById(R.id.tv_onlineCourseCost);
            tv_buyCourseHour = (TextView) view.findViewById(R.id.tv_buyCourseHour);
        }

        @Override
        public void setData(RemainBean.SetMealNameBean bean,int position) {

            // Integer division groups the rows after the header in threes: positions 1 to 3 give 0
            // (yellow), 4 to 6 give 1 (blue), and 7 to 9 give 2 (red). Position 0 gives -1/3,
            // which Java truncates to 0, so it is also yellow. From position 10 on no case
            // matches, and this step sets no background.
            switch ((position-1) / 3) {
                case 0:
                    tv_offlineCourseType.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
                    break;
                case 1:
                    tv_offlineCourseType.setBackgroundResource(R.drawable.shape_cirle_blue_18corners);
                    break;
                case 2:
                    tv_offlineCourseType.setBackgroundResource(R.drawable.shape_cirle_red_18corners);
                    break;
            }

            tv_offlineCourseType.setText(bean.getOfflineCourseType());
            tv_totalCourse.setText("" + bean.getStringTotalCourse());
            tv_onlineCourseCost.setText("" + bean.getStringOfBabyTalk());
            tv_buyCourseHour.setText("" + bean.getStringOfOffline());

        }
    }

    class MyHodlerType2 extends BaseHolerView {
        TextView totalCourse, buyCourseHour;

        public MyHodlerType2(View view) {
            super(view);
            totalCourse = (TextView) view.findViewById(R.id.totalCourse);
            buyCourseHour = (TextView) view.findViewById(R.id.buyCourseHour);
        }

        @Override
        public void setData(RemainBean.SetMealNameBean bean,int position) {
            // Both fields use the same String conversion as the header row, so numeric values are
            // never read as resource ids.
            totalCourse.setText("" + bean.getStringTotalCourse());
            buyCourseHour.setText("" + bean.getStringOfOffline());
        }
    }
}
