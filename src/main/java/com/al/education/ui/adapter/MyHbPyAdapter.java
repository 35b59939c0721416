/*
 * Lists a user's picture-book dubbing recordings with delete, share and open actions. Each row
 * shows a recording's texts and date from a BookDubbingListBean. The cover image is a single URL,
 * set through setImage and shared by all rows. onBindViewHolder routes taps on tv_del, tv_share
 * and the whole row to the OnClickLisenter, passing the bean rather than its position.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.BookDubbean;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class MyHbPyAdapter extends RecyclerView.Adapter<MyHbPyAdapter.MyHodler> {

    List<BookDubbean.BookDubbingListBean> list;
    Context context;
    AssetManager assetManager;

    public MyHbPyAdapter(List<BookDubbean.BookDubbingListBean> list, Context context) {
        this.list = list;
        this.context = context;
        assetManager = context.getAssets();

    }

    @NonNull
    @Override
    public MyHbPyAdapter.MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHbPyAdapter.MyHodler(LayoutInflater.from(context).inflate(R.layout.mybgpy_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHbPyAdapter.MyHodler holder, final int position) {
        // Binding reads showImg, so for the image to appear, setImage should be called before rows
        // are bound, or the list refreshed afterwards.
        holder.setData(list.get(position));
        // Each callback looks the bean up when the tap happens, not at bind time, so it reads
        // whatever sits at that index of the list at that moment.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickLisenter!=null){
                    onClickLisenter.del(list.get(position));
                }
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickLisenter!=null){
                    onClickLisenter.share(list.get(position));
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickLisenter!=null){
                    onClickLisenter.imgClick(list.get(position));
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores one image URL used for every row; rows already on screen are not refreshed by this
     * call.
     */
    public void setImage(String showImage) {
        showImg=showImage;
    }
    private String showImg;

    class MyHodler extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv_share, tv_del,tv_cn,tv_en,tv_time;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            tv_cn = itemView.findViewById(R.id.tv_cn);
            tv_en = itemView.findViewById(R.id.tv_en);
            tv_del = itemView.findViewById(R.id.tv_del);
            tv_share = itemView.findViewById(R.id.tv_share);
            tv_time = itemView.findViewById(R.id.tv_time);
        }


        public void setData(BookDubbean.BookDubbingListBean bookBean) {
            // All rows load the same showImg, so every recording shows the same cover.
            GlideUtils.getIns().loadImgNoChange(imageView,showImg);
            tv_cn.setText(bookBean.getBookInfo());
            tv_en.setText(bookBean.getBookName());
            tv_time.setText(bookBean.getCreateDate());
        }
    }

    private OnClickLisenter onClickLisenter;

    public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
        this.onClickLisenter = onClickLisenter;
    }

    /**
     * Implemented by the host screen; del, share and imgClick each receive the tapped row's bean,
     * not an index.
     */
    public interface OnClickLisenter {
        public void del(BookDubbean.BookDubbingListBean bookBean);
        public void share(BookDubbean.BookDubbingListBean bookBean);
        public void imgClick(BookDubbean.BookDubbingListBean bookBean);

    }
}
