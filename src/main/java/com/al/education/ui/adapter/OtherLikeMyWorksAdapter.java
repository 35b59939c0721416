/*
 * Shows a list of works as rows with the author's round avatar, a cover image, name, creation time
 * and description. Taps on each row's link area go to an optional listener as the row position.
 * The adapter holds the caller's list itself, so getItemCount and binding read it directly; after
 * the caller changes that list it must notify the adapter.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.PyCirclBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherLikeMyWorksAdapter extends RecyclerView.Adapter<OtherLikeMyWorksAdapter.MyHodler> {

    /**
     * Always replaced by the constructor's list, which the caller keeps owning.
     */
    List<PyCirclBean.PageInfoBean.ListBean> list = new ArrayList<>();
    Context context;

    public OtherLikeMyWorksAdapter(List<PyCirclBean.PageInfoBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public OtherLikeMyWorksAdapter.MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates pyq_rank_4_item, and MyHodler assumes that layout has every view id
        // it looks up.
        OtherLikeMyWorksAdapter.MyHodler hodler = new OtherLikeMyWorksAdapter.MyHodler(LayoutInflater.from(context).inflate(R.layout.pyq_rank_4_item, null));
        return hodler;
    }

    @Override
    public void onBindViewHolder(final OtherLikeMyWorksAdapter.MyHodler hodler, final int position) {
        final PyCirclBean.PageInfoBean.ListBean bean = list.get(position);
        hodler.setData(bean);
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks; with none set the tap does nothing.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img_head, img_pyshow;
        TextView tv_name, tv_time;
        TextView tv_py_describe;
        LinearLayout ll_toweb;

        public MyHodler(View view) {
            super(view);

            img_head = view.findViewById(R.id.img_head);
            img_pyshow = view.findViewById(R.id.img_pyshow);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_py_describe = view.findViewById(R.id.tv_py_describe);
            ll_toweb = view.findViewById(R.id.ll_toweb);
        }

        public void setData(PyCirclBean.PageInfoBean.ListBean bean) {

            // Prefixing with "" turns each value into text before it goes to the image loader or a
            // TextView.
            GlideUtils.getIns().loadImgCirle(img_head, "" + bean.getHeadImg());
            GlideUtils.getIns().loadImg(img_pyshow, "" + bean.getBookShowImage(), DpTools.dp2px(15));

            tv_name.setText("" + bean.getUserName());
            tv_time.setText("" + bean.getCreateTime());
            tv_py_describe.setText("" + bean.getDescription());

        }
    }
}
