/*
 * Lists practice messages (IBestNewsBean) in swipeable rows. Each row has an icon and label for
 * the practice kind, a pending or done badge, and the creation date. Binding fills the row through
 * setData and wires two click targets: the tv_del delete text and the content area. A content tap
 * notifies the optional listener first, then opens PracticeActivity with the message's practiceId
 * whether or not a listener is set.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.IBestNewsBean;
import com.al.education.ui.activity.PracticeActivity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class IBestMessageAdapter extends RecyclerView.Adapter<IBestMessageAdapter.MyHodler> {

    List<IBestNewsBean> list = new ArrayList<>();
    Context context;

    public IBestMessageAdapter(List<IBestNewsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.ixue_message_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));
        // Taps on the delete text are reported through onLongClick with the bound position. The
        // adapter removes nothing itself, so any removal and refresh has to happen in the
        // listener.
        hodler.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLongClick(position);
                }
            }
        });
        hodler.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
                // Starts the activity from the Context given to the constructor. practiceId is
                // sent as a string built by concatenation.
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

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * onClick fires for a content tap and onLongClick for a delete tap. Both receive the position
     * captured at bind time.
     */
    public interface OnItemClickListener {
        public void onClick(int position);

        public void onLongClick(int position);
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv_practice, tv_type, tv_time, tv_del;
        SwipeMenuLayout sm_item;
        FrameLayout content;

        public MyHodler(@NonNull View view) {
            super(view);
            img = view.findViewById(R.id.img);
            tv_practice = view.findViewById(R.id.tv_practice);
            tv_type = view.findViewById(R.id.tv_type);
            tv_time = view.findViewById(R.id.tv_time);
            sm_item = view.findViewById(R.id.sm_item);
            tv_del = view.findViewById(R.id.tv_del);
            content = view.findViewById(R.id.content);
        }

        public void setData(IBestNewsBean practiceBean) {
            // Uses the same mapping as the home practice list: type "0" splits on method "0", "1"
            // or anything else, and every other type is a custom practice.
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
            // Only state "0" counts as pending. Every other value, null included, gets the green
            // done badge, and this row has no countdown or flower panel.
            if ("0".equals(practiceBean.getPracticeState())) {
                tv_type.setText("去完成");
                tv_type.setBackgroundResource(R.drawable.shape_rectangle_10yellow);
                tv_type.setTextColor(Color.parseColor("#FEB100"));
            } else {
                tv_type.setText("已完成");
                tv_type.setBackgroundResource(R.drawable.shape_rectangle_10green);
                tv_type.setTextColor(Color.parseColor("#3DBF7D"));
            }
            // Shows the creation date exactly as the bean returns it, with no formatting.
            tv_time.setText(practiceBean.getcreateDate());

        }
    }
}
