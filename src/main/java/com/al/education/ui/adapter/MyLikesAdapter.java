/*
 * Shows a feed of dubbing posts, each with the poster's round avatar, a show image, a name, a time
 * and two texts. onBindViewHolder fills the row through MyHodler.setData and forwards taps on the
 * ll_toweb area to an OnItemClickListener as the adapter position. The adapter reads the list
 * given to its constructor, so callers change that list and then notify the adapter.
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
import com.al.education.bean.PyCirclBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyLikesAdapter extends RecyclerView.Adapter<MyLikesAdapter.MyHodler> {

    List<PyCirclBean.PageInfoBean.ListBean> list = new ArrayList<>();
    Context context;

    public MyLikesAdapter(List<PyCirclBean.PageInfoBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.pyq_rank_3_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHodler holder, final int position) {
        PyCirclBean.PageInfoBean.ListBean listBean = list.get(position);
        holder.setData(listBean);
        // Only ll_toweb takes taps; other parts of the row do not report clicks.
        holder.ll_toweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img_head, img_pyshow;
        TextView tv_name, tv_time, tv_describe, tv_py_describe;
        LinearLayout ll_toweb;

        public MyHodler(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            img_pyshow = itemView.findViewById(R.id.img_pyshow);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_py_describe = itemView.findViewById(R.id.tv_py_describe);
            ll_toweb = itemView.findViewById(R.id.ll_toweb);
        }

        public void setData(PyCirclBean.PageInfoBean.ListBean listBean) {
            // Appending "" turns each getter result into a String before it reaches the loader or
            // setText, whatever its declared type.
            GlideUtils.getIns().loadImgCirle(img_head, listBean.getHeadImg() + "");
            GlideUtils.getIns().loadImg(img_pyshow, listBean.getBookShowImage() + "", DpTools.dp2px(15));
            tv_name.setText(listBean.getUserName() + "");
            tv_time.setText(listBean.getCreateTime() + "");
            tv_describe.setText(listBean.getCopyWriting() + "");
            tv_py_describe.setText(listBean.getDescription() + "");
        }
    }

    /**
     * Reports the tapped row's adapter position. It is set through setOnItemClickListener, and
     * taps are ignored while it is null.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
