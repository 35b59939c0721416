/*
 * Lists chat contacts, each with a portrait and member name, and opens a private RongCloud
 * conversation with the contact that is tapped. All rows use one layout and one holder, so no view
 * type is overridden.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.MailListBean;
import com.al.education.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 融云 适配器
 */
public class RyAdapter extends RecyclerView.Adapter<RyAdapter.BaseHolerView> {
    Context context;
    List<MailListBean> list;

    public RyAdapter(Context context, List<MailListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup viewGroup, int i) {
        return creatHolder(i);
    }

    private BaseHolerView creatHolder(int i) {
        return new MyHodlerType3(LayoutInflater.from(context).inflate(R.layout.im_item, null));
    }

    @Override
    public void onBindViewHolder(BaseHolerView hodler, final int i) {
        hodler.setData(list.get(i));
        // On tap, the contact at the bound position is used. Its RongCloud user id is the
        // conversation target and its member name the title, and the bundle carries the same id as
        // a string under targetId, together with type 0.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("targetId", "" + list.get(i).getRongCloudUserId());
                bundle.putInt("type", 0);
                RongIM.getInstance().startConversation(
                        context,
                        Conversation.ConversationType.PRIVATE,
                        list.get(i).getRongCloudUserId(),
                        list.get(i).getMemberName(),
                        bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Static, so the holders keep no reference to the adapter.
     */
    static abstract class BaseHolerView extends RecyclerView.ViewHolder {

        public BaseHolerView(View view) {
            super(view);
        }

        public abstract void setData(MailListBean bean);
    }


    static class MyHodlerType3 extends BaseHolerView {
        ImageView img;
        TextView tv_name;

        public MyHodlerType3(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            tv_name = view.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(MailListBean bean) {
            // A NullPointerException from the image load or the name is caught and dropped. Any
            // part not yet set then keeps whatever the row showed before.
            try {
                GlideUtils.getIns().loadImg(img, bean.getMemberPortrait(), 10);
                tv_name.setText("" + bean.getMemberName());
            } catch (NullPointerException e) {

            }

        }
    }
}
