/*
 * Lists a level's package SKUs as text chips that show lesson counts, and reports a tap on a chip
 * to the host. The host passes in the list and a Context and registers an OnItemKsClickListener.
 * Bound rows then forward taps as positions. The adapter keeps no selected or purchased state of
 * its own; it reads the isChoose and isBuy flags of each bean. To restyle chips, the host changes
 * those flags and refreshes the adapter.
 */
package com.al.education.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.LevelBean;
import com.al.education.net.http.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelKsAdapter extends RecyclerView.Adapter<LevelKsAdapter.MyHodler> {
    /**
     * The constructor replaces this with its argument, so the adapter holds the caller's own list
     * and shows the host's changes after a notify call.
     */
    List<LevelBean.PackageSkuListBean> list = new ArrayList<>();
    Context context;


    public LevelKsAdapter(List<LevelBean.PackageSkuListBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.levelpopu_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHodler hodler, @SuppressLint("RecyclerView") int position) {
        // The click handler captures this bind-time position, so the adapter must be notified
        // after items are inserted or removed, or taps reach the wrong bean.
        hodler.setData(list.get(position));
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, a tap does nothing, not even the toast.
                if (listener != null) {
                    // A tap is forwarded only when isBuy() is true; otherwise a toast is shown and
                    // the listener is not called.
                    if(list.get(position).isBuy()){
                        listener.onKsClick(position);
                    }else {
                        ToastUtils.getIns().showMsg("不能重复购买同一课程等级哦！");
                    }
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

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }

        /**
         * Styling runs in two stages: the isChoose flag picks the text style and background, then
         * an item whose isBuy() is false has its background and text color overridden, so that
         * state wins over the chosen look.
         */
        public void setData(LevelBean.PackageSkuListBean bean) {
            if (bean.isChoose()) {
                tv.setTextAppearance(context, R.style.Button_styles_check);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange));
            } else {
                tv.setTextAppearance(context, R.style.Button_styles_normal);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange_gray));
            }
            // For a lesson number of 12 the chip reads 12 followed by the unit character.
            tv.setText(bean.getLessonNumber() + "个");
            /**
             * 判断能不能购买了
             */
            if(!bean.isBuy()){
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange_gray_l));
                tv.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }

    private OnItemKsClickListener listener;

    public void setOnItemClickListener(OnItemKsClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemKsClickListener {
        void onKsClick(int position);
    }
}
