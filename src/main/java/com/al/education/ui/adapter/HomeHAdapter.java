/*
 * Displays HomeBean.YxxdrBean entries as image items and reports taps to an optional listener.
 * onBindViewHolder hands each bean to its holder, which loads the bean's image URL through
 * GlideUtils. It also attaches a click handler to the whole item view that forwards the bound
 * position. The owner of the adapter must call setOnItemClickListener to react to taps; until
 * then, taps do nothing.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.HomeBean;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeHAdapter extends RecyclerView.Adapter<HomeHAdapter.MyHodler> {

    List<HomeBean.YxxdrBean> list = new ArrayList<>();
    Context context;

    public HomeHAdapter(List<HomeBean.YxxdrBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.home_h_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));

        // A new handler is set on every bind and replaces the one from the view's previous
        // position, so a recycled view reports the position it currently shows.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Callback for item taps. It receives the adapter position captured when the item was bound.
     */
    public interface OnItemClickListener {
        public void onClick(int position);
    }

    class MyHodler extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout rl;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            rl = itemView.findViewById(R.id.rl);

        }

        public void setData(HomeBean.YxxdrBean classBean) {
            GlideUtils.getIns().loadImg(imageView, classBean.getImg(), 15);
        }
    }
}
