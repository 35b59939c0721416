/*
 * Lists the student members of a group, each row showing a portrait and a display name. Every row
 * uses one layout and one holder class, and onBindViewHolder only hands the bean to the holder's
 * setData. No tap handling is attached to these rows. The list passed to the constructor is kept,
 * so changes to it show once the adapter is notified.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.GroupInfoBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class GroupSetingAdapter extends RecyclerView.Adapter<GroupSetingAdapter.BaseHolerView> {

    Context context;
    List<GroupInfoBean.RongCloudStudentListBean> list;


    public GroupSetingAdapter(Context context, List<GroupInfoBean.RongCloudStudentListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup parent, int viewType) {
        return creatHolder(viewType);
    }

    /**
     * The view type is ignored; every row is inflated from im_user_item without a parent view.
     */
    private BaseHolerView creatHolder(int viewType) {
        return new MyHodlerType(LayoutInflater.from(context).inflate(R.layout.im_user_item, null));
    }

    @Override
    public void onBindViewHolder(BaseHolerView view, final int position) {
        view.setData(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    abstract static class BaseHolerView extends RecyclerView.ViewHolder {
        public BaseHolerView(View itemView) {
            super(itemView);
        }

        public abstract void setData(GroupInfoBean.RongCloudStudentListBean bean);

    }

    static class MyHodlerType extends BaseHolerView {
        TextView tv;
        ImageView img;

        public MyHodlerType(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

        @Override
        public void setData(GroupInfoBean.RongCloudStudentListBean bean) {
            // The portrait is loaded through GlideUtils, which is passed 10dp converted to pixels
            // by DpTools.
            GlideUtils.getIns().loadImg(img, bean.getMemberPortrait(), DpTools.dp2px(10));
            // A non-null remark is shown in place of the member name, even if the remark is empty.
            // The name is used only when the remark is null; the "" suffix makes text of whichever
            // value is chosen.
            if (bean.getMemberRemark() != null)
            tv.setText(bean.getMemberRemark()+"");
            else{
                tv.setText(bean.getMemberName()+"");
            }
        }
    }


}
