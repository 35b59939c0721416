/*
 * Shows selectable LevelBean options as text chips and reports taps by position. Each bind styles
 * the chip from the bean's isChoose flag and labels it with getPackageName. The adapter changes no
 * selection on a tap. The listener has to update the beans' choose flags and notify the adapter
 * before the highlight moves.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.LevelBean;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.MyHodler> {

    List<LevelBean> list = new ArrayList<>();
    Context context;

    public LevelAdapter(List<LevelBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.levelpopu_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));
        // The whole item is the tap target. Without a listener, taps are ignored.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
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


    public interface OnItemClickListener {
        public void onClick(int position);
    }

    class MyHodler extends RecyclerView.ViewHolder {

        TextView tv ;

        public MyHodler(@NonNull View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);

        }

        public void setData(LevelBean bean) {
            // Both branches set the text style and the background, so a recycled chip never keeps
            // the look of the option it showed before.
            if(bean.isChoose()){
                tv.setTextAppearance(context,R.style.Button_styles_check);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange));
            }else {
                tv.setTextAppearance(context,R.style.Button_styles_normal);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange_gray));
            }

            // Concatenating with "" turns a null name into the text null.
            tv.setText(""+bean.getPackageName());

        }
    }
}
