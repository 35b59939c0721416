/*
 * Lists book packages in a popup as selectable buttons, each labelled by book count or by package
 * name depending on tag. A cell's style follows its bean: chosen, normal, or a grey unbuyable look
 * that overrides either. A click reaches the registered OnItemHbClickListener with the cell's
 * position only when the package can be bought. Otherwise a toast says the book cannot be bought
 * again.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.BookPackageBean;
import com.al.education.net.http.ToastUtils;

import java.util.List;

/**
 * 绘本馆详情切换阶adapter
 */
public class HbgPopuAdapter extends RecyclerView.Adapter<HbgPopuAdapter.MyHodler> {

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.hbgpopu_item, parent, false));
    }

    List<BookPackageBean> list;

    Context context;
    /**
     * A value of 1 labels cells with the book count plus the 本 suffix, and 2 labels them with the
     * package name. Any other value leaves the text from the layout or from the last bind.
     */
    private int tag = 0;

    public HbgPopuAdapter(List<BookPackageBean> list, Context context, int tag) {
        this.list = list;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onBindViewHolder(MyHodler holder, int position) {
        holder.setData(list.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing, not even the toast.
                if (listener != null) {
                    if (list.get(position).isIsBuy()) listener.onKsClick(position);
                    else ToastUtils.getIns().showMsg("不能重复购买绘本哦！");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {

        TextView tv;

        public MyHodler(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }

        public void setData(BookPackageBean bean) {

            // The cell is styled first by chosen state, then below by whether the package can be
            // bought.
            if (bean.isChoose()) {
                tv.setTextAppearance(context, R.style.Button_styles_check);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange));
            } else {
                tv.setTextAppearance(context, R.style.Button_styles_normal);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange_gray));
            }
            if (tag == 1) {
                tv.setText(bean.getBookNum() + "本");
            } else if (tag == 2) tv.setText(bean.getPackageName() + "");
            // This runs after the chosen styling, so an unbuyable package shows the grey
            // background and white text even when it is chosen.
            if (!bean.isIsBuy()) {
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange_gray_l));
                tv.setTextColor(Color.parseColor("#ffffff"));
            }
        }

    }

    /**
     * Set through setOnItemClickListener and may stay null.
     */
    private OnItemHbClickListener listener;

    public void setOnItemClickListener(OnItemHbClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemHbClickListener {
        void onKsClick(int position);
    }
}
