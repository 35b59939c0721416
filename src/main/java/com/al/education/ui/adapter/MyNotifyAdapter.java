/*
 * Lists notification messages, each with an image, title, content and publish time.
 * onBindViewHolder fills each row through MyHodler.setData and routes both short and long presses
 * on the whole row to one OnItemClickLisenter, passing the adapter position. The listener is
 * optional, and presses reach it only after setOnItemClickLisenter has been called.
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
import com.al.education.bean.MessageBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyNotifyAdapter extends RecyclerView.Adapter<MyNotifyAdapter.MyHodler> {
    List<MessageBean.ListBean> list = new ArrayList<>();
    Context context;

    public MyNotifyAdapter(List<MessageBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    private OnItemClickLisenter onItemClickLisenter;

    @NonNull
    @Override
    public MyNotifyAdapter.MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.my_notify_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyNotifyAdapter.MyHodler holder, final int position) {
        holder.setData(list.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLisenter != null) {
                    onItemClickLisenter.onItemClick(position);
                }
            }
        });

        // Returning true marks the long press as handled, so releasing the finger afterwards does
        // not also fire the click listener above. This holds even when no listener is set.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickLisenter != null) {
                    onItemClickLisenter.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView tv_time, tv_msg, tv_title;
        ImageView imageView;


        public MyHodler(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void setData(MessageBean.ListBean listBean) {
            GlideUtils.getIns().loadImg(imageView, listBean.getImg(), DpTools.dp2px(10));
            // Appending "" makes each value a String for setText, regardless of its type.
            tv_title.setText(listBean.getTitle() + "");
            tv_msg.setText(listBean.getContent() + "");
            tv_time.setText(listBean.getPublishTime() + "");
        }
    }

    /**
     * Both methods receive the adapter position; the host looks the message up in its own list.
     */
    public interface OnItemClickLisenter {
        public void onItemClick(int index);
        public void onItemLongClick(int index);
    }
}
