/*
 * Shows HbgModule entries as cards with the module name and image. A tap on a card goes to
 * OnItemClickListener as its adapter position. The list passed in is the one displayed, and taps
 * are ignored until a listener is set.
 */
package com.al.education.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.hbg.HbgModule;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCenterHbgAdapter extends RecyclerView.Adapter<MyCenterHbgAdapter.MyHodler> {
    /**
     * The constructor replaces this empty list with its argument, so a null argument would make
     * getItemCount throw.
     */
    List<HbgModule> list=new ArrayList<>();
    Context context;

    public MyCenterHbgAdapter(List<HbgModule> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.my_center_hbg_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHodler hodler, @SuppressLint("RecyclerView") int position) {
        hodler.setData(list.get(position));
        // The listener captures the bind-time position, so the host must notify the adapter after
        // changing the list, or taps map to the wrong module.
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

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.img);
            textView=itemView.findViewById(R.id.tv_title);
        }

        public void setData(HbgModule bean){
            textView.setText(bean.getModuleName());
            // The third argument is 15dp converted to pixels, so its physical size is the same on
            // every screen density.
            GlideUtils.getIns().loadImg(imageView,bean.getModuleImg(), DpTools.dp2px(15));
        }
    }
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    public interface OnItemClickListener{
        void onClick(int position);
    }

}
