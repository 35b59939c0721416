/*
 * Shows circle posts from a PyCirclBean page. Each post has the author's avatar, a showcase image,
 * name, time, two descriptions, a view count and a like button. setData fills the views, shortens
 * large counts, and sets the like button and like-count colour from isEffect. Taps on the like
 * button go to the listener's onClick and taps on the ll_toweb area go to onItemClick, each with
 * the bound position. The adapter changes no like state itself, so the listener has to update the
 * bean and rebind.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.sackcentury.shinebuttonlib.ShineButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IntelligentSortAdapter extends RecyclerView.Adapter<IntelligentSortAdapter.MyHodler> {

    List<PyCirclBean.PageInfoBean.ListBean> list = new ArrayList<>();
    Context context;

    public IntelligentSortAdapter(List<PyCirclBean.PageInfoBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.pyq_rank_2_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, final int position) {
        hodler.setData(list.get(position));
        hodler.img_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        hodler.ll_toweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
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
     * onClick reports a like-button tap, and onItemClick reports a tap on the ll_toweb area.
     */
    public interface OnItemClickListener {
        public void onClick(int position);

        public void onItemClick(int position);
    }

    class MyHodler extends RecyclerView.ViewHolder {

        ImageView img_head, img_pyshow;
        TextView tv_name, tv_time, tv_gk, tv_dz, tv_describe, tv_py_describe;
        ShineButton img_dz;
        LinearLayout ll_toweb;

        public MyHodler(@NonNull View itemView) {
            super(itemView);

            img_head = itemView.findViewById(R.id.img_head);
            img_pyshow = itemView.findViewById(R.id.img_pyshow);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_py_describe = itemView.findViewById(R.id.tv_py_describe);
            tv_gk = itemView.findViewById(R.id.tv_gk);
            tv_dz = itemView.findViewById(R.id.tv_dz);
            img_dz = itemView.findViewById(R.id.img_dz);
            ll_toweb = itemView.findViewById(R.id.ll_toweb);

        }

        public void setData(PyCirclBean.PageInfoBean.ListBean bean) {
            // Each value is prefixed with "" to make it text. As a result, a null field is shown
            // as the word null, and the image loaders receive "null" as the address.
            GlideUtils.getIns().loadImgCirle(img_head, ""+bean.getHeadImg());
            GlideUtils.getIns().loadImg(img_pyshow, ""+bean.getBookShowImage(), DpTools.dp2px(15.0F));
           tv_name.setText(""+bean.getUserName());
           tv_time.setText(""+bean.getCreateTime());
            tv_describe.setText(""+bean.getCopyWriting());
            tv_py_describe.setText(""+bean.getDescription());

            // Counts above 10000 are shown in units of ten thousand ("w")
            try {
                // Values strictly above 10000 are divided by 10000 and rounded half up to one
                // decimal. For example, 12345 becomes 1.2345 and then "1.2w", and 19960 becomes
                // "2.0w". Exactly 10000 still shows as "10000". Any exception leaves the text from
                // the view's previous binding.
                if(bean.getBrowseViews()>10000){
                    float xs=(float) bean.getBrowseViews()/10000f ;
                    BigDecimal b = new BigDecimal(xs);
                    float f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();

                    tv_gk.setText(f1+"w");
                }else {
                    tv_gk.setText(""+bean.getBrowseViews());
                }
            }catch (Exception e){

            }

            try {
                // The like count uses the same shortening as the view count but writes to tv_dz.
                if(bean.getThumbsUp()>10000){
                    float xs=(float) bean.getThumbsUp()/10000f ;
                    BigDecimal b = new BigDecimal(xs);
                    float f1 = b.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();

                    tv_dz.setText(f1+"w");
                }else {
                    tv_dz.setText(""+bean.getThumbsUp());
                }
            }catch (Exception e){

            }

            // isEffect drives both the button's checked state and the count colour: red when set,
            // grey otherwise. Both are set on every bind, so they stay in step when views are
            // recycled.
            img_dz.setChecked(bean.isEffect());
            if(bean.isEffect()){
                tv_dz.setTextColor(Color.parseColor("#fff35c5c"));
            }else {
                tv_dz.setTextColor(Color.parseColor("#ffcccccc"));
            }
        }
    }
}
