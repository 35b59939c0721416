/*
 * Lists the teacher members of a group, each row showing a portrait and a name. Tapping a row
 * starts ImPersonalInfoActivity with that row's teacher bean attached as the "TEACHER_INFO" extra.
 * Every row shares one layout and one holder class, and the list given to the constructor is kept
 * and read on every bind and tap.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.GroupInfoBean;
import com.al.education.ui.activity.ImPersonalInfoActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class GroupSetingTeacherAdapter extends RecyclerView.Adapter<GroupSetingTeacherAdapter.BaseHolerView> {

    Context context;
    List<GroupInfoBean.RongCloudTeacherListBean> list;


    public GroupSetingTeacherAdapter(Context context, List<GroupInfoBean.RongCloudTeacherListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup parent, int viewType) {
        return creatHolder(viewType);
    }

    private BaseHolerView creatHolder(int viewType) {
        // The view type is ignored, so teacher rows share the im_user_item layout that the student
        // list also uses.
        return new MyHodlerType(LayoutInflater.from(context).inflate(R.layout.im_user_item, null));
    }

    @Override
    public void onBindViewHolder(BaseHolerView view, final int position) {
        view.setData(list.get(position));
        // The row position is captured at bind time and used to read the teacher from the list
        // when the tap happens.
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, ImPersonalInfoActivity.class);
                // The bean goes into the Intent as an extra, so its type must be Serializable or
                // Parcelable for this putExtra overload to compile.
                intent.putExtra("TEACHER_INFO", list.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    abstract static class BaseHolerView extends RecyclerView.ViewHolder {
        public BaseHolerView(View itemView) {
            super(itemView);
        }

        public abstract void setData(GroupInfoBean.RongCloudTeacherListBean bean);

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
        public void setData(GroupInfoBean.RongCloudTeacherListBean bean) {
            // The portrait is loaded the same way as in the student list, with 10dp converted to
            // pixels.
            GlideUtils.getIns().loadImg(img, bean.getMemberPortrait(), DpTools.dp2px(10));
            // Teachers always show their member name; no remark is checked.
            tv.setText("" + bean.getMemberName());
        }
    }

}
