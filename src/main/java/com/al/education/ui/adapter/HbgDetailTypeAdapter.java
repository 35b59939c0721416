/*
 * Fills the picture-book detail page, a list of mixed rows whose layout is picked by each bean's
 * getHbgType value from 1 to 5. Each holder casts the shared BaseHbgDetailBean to the subclass its
 * row needs, so a bean's type value and its class must agree or binding throws ClassCastException.
 * Type 2 rows show a title. Type 3 rows show up to two books side by side, each with cover,
 * number, name, info and a difficulty icon. Type 4 rows show four text fields, and types 1 and 5
 * have static layouts that bind nothing.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.BaseHbgDetailBean;
import com.al.education.bean.HbgDetailBean1;
import com.al.education.bean.HbgDetailBean3;
import com.al.education.bean.HbgDetailBean4;
import com.al.education.utils.GlideUtils;

import java.util.List;

/**
 * 绘本馆详情适配器
 */
public class HbgDetailTypeAdapter extends RecyclerView.Adapter<HbgDetailTypeAdapter.BaseHolerView> {

    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup parent, int viewType) {
        return creatHolder(viewType, parent);
    }

    /**
     * Holder class names run one below the view type: type 1 uses MyHodlerType0, type 2 uses
     * MyHodlerType1, and so on up to type 5 with MyHodlerType4. Inflating with the parent and
     * false gives the row the parent's layout params without attaching it, since RecyclerView
     * attaches it later. Types outside 1 to 5 return null.
     */
    private BaseHolerView creatHolder(int viewType, ViewGroup parent) {
        switch (viewType) {
            case 1:
                return new MyHodlerType0(LayoutInflater.from(context).inflate(R.layout.hbg_detail_item1, parent, false));
            case 2:
                return new MyHodlerType1(LayoutInflater.from(context).inflate(R.layout.hbg_detail_item2, parent, false));
            case 3:
                return new MyHodlerType2(LayoutInflater.from(context).inflate(R.layout.hbg_detail_item3, parent, false));
            case 4:
                return new MyHodlerType3(LayoutInflater.from(context).inflate(R.layout.hbg_detail_item4, parent, false));
            case 5:
                return new MyHodlerType4(LayoutInflater.from(context).inflate(R.layout.hbg_detail_item5, parent, false));
        }

        return null;
    }

    Context context;
    /**
     * Kept by reference; the adapter reads it but neither copies nor changes it.
     */
    List<BaseHbgDetailBean> list;

    public HbgDetailTypeAdapter(Context context, List<BaseHbgDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(BaseHolerView holder, int position) {
        holder.setData(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type number also serves as the layout choice in creatHolder.
        return list.get(position).getHbgType();
    }

    abstract class BaseHolerView extends RecyclerView.ViewHolder {
        public BaseHolerView(View itemView) {
            super(itemView);
        }

        public abstract void setData(int postion, BaseHbgDetailBean bean);

    }

    class MyHodlerType1 extends BaseHolerView {

        TextView tv;

        public MyHodlerType1(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void setData(int postion, BaseHbgDetailBean bean) {
            // The cast assumes a type 2 row carries a HbgDetailBean1.
            HbgDetailBean1 bean1 = (HbgDetailBean1) bean;
            tv.setText(bean1.getTitle());
        }

    }

    class MyHodlerType2 extends BaseHolerView {

        TextView tv_name, tv_info, tv_name2, tv_info2, tv_number, tv_number2;
        ImageView img_book, img_book2, img_diff, img_diff2;
        FrameLayout fl_left, fl_right;

        public MyHodlerType2(View itemView) {
            super(itemView);

            img_book = (ImageView) itemView.findViewById(R.id.img_book);
            img_book2 = (ImageView) itemView.findViewById(R.id.img_book2);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_number2 = (TextView) itemView.findViewById(R.id.tv_number2);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_info2 = (TextView) itemView.findViewById(R.id.tv_info2);
            img_diff = (ImageView) itemView.findViewById(R.id.img_diff);
            img_diff2 = (ImageView) itemView.findViewById(R.id.img_diff2);

            fl_left = (FrameLayout) itemView.findViewById(R.id.fl_left);
            fl_right = (FrameLayout) itemView.findViewById(R.id.fl_right);
        }

        @Override
        public void setData(int postion, BaseHbgDetailBean bean) {
            // The cast assumes a type 3 row carries a HbgDetailBean3.
            HbgDetailBean3 bean1 = (HbgDetailBean3) bean;

            // With a null list the holder hides both books and returns early.
            if (bean1.getList() == null) {
                fl_right.setVisibility(View.INVISIBLE);
                fl_left.setVisibility(View.INVISIBLE);
                return;
            }
            // Frames are shown by list size: 0 hides both, 1 shows only the left, and 2 shows
            // both. A size above two matches no case and keeps the visibility from this holder's
            // last bind, while only the first two entries are drawn below.
            switch (bean1.getList().size()) {
                case 0:
                    fl_right.setVisibility(View.INVISIBLE);
                    fl_left.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    fl_right.setVisibility(View.INVISIBLE);
                    fl_left.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fl_right.setVisibility(View.VISIBLE);
                    fl_left.setVisibility(View.VISIBLE);
                    break;
            }

            // The left book takes entry 0 and the right book takes entry 1. Each is guarded by
            // size, so a one-book row never reads index 1.
            if (bean1.getList().size() > 0) {
                GlideUtils.getIns().loadImg(img_book, bean1.getList().get(0).getShowImg());
                // Appending "" turns the number into text so the CharSequence form of setText is
                // used.
                tv_number.setText(bean1.getList().get(0).getNumber() + "");
                tv_name.setText(bean1.getList().get(0).getBookName());
                tv_info.setText(bean1.getList().get(0).getBookInfo());
                // Levels 1 to 3 each pick an icon, and any other level leaves the icon from the
                // last bind in place.
                switch (bean1.getList().get(0).getDifficultyLevel()) {
                    case 1:
                        img_diff.setImageResource(R.mipmap.ic_diff_level1);
                        break;
                    case 2:
                        img_diff.setImageResource(R.mipmap.ic_diff_level2);
                        break;
                    case 3:
                        img_diff.setImageResource(R.mipmap.ic_diff_level3);
                        break;
                }
            }
            // Repeats the same steps as the left book, writing entry 1 into the right-hand views.
            if (bean1.getList().size() > 1) {
                GlideUtils.getIns().loadImg(img_book2, bean1.getList().get(1).getShowImg());
                tv_number2.setText(bean1.getList().get(1).getNumber() + "");
                tv_name2.setText(bean1.getList().get(1).getBookName());
                tv_info2.setText(bean1.getList().get(1).getBookInfo());
                switch (bean1.getList().get(1).getDifficultyLevel()) {
                    case 1:
                        img_diff2.setImageResource(R.mipmap.ic_diff_level1);
                        break;
                    case 2:
                        img_diff2.setImageResource(R.mipmap.ic_diff_level2);
                        break;
                    case 3:
                        img_diff2.setImageResource(R.mipmap.ic_diff_level3);
                        break;
                }
            }
        }

    }

    class MyHodlerType3 extends BaseHolerView {
        TextView tv_hbzt, tv_cych, tv_tzch, tv_yyjx;

        public MyHodlerType3(View itemView) {
            super(itemView);

            tv_hbzt = (TextView) itemView.findViewById(R.id.tv_hbzt);
            tv_cych = (TextView) itemView.findViewById(R.id.tv_cych);
            tv_tzch = (TextView) itemView.findViewById(R.id.tv_tzch);
            tv_yyjx = (TextView) itemView.findViewById(R.id.tv_yyjx);
        }

        @Override
        public void setData(int position, BaseHbgDetailBean bean) {
            // The cast assumes a type 4 row carries a HbgDetailBean4. Each field is read directly
            // and turned into text by appending "".
            HbgDetailBean4 bean1 = (HbgDetailBean4) bean;
            tv_hbzt.setText(bean1.hbzt + "");
            tv_cych.setText(bean1.cych + "");
            tv_tzch.setText(bean1.tzch + "");
            tv_yyjx.setText(bean1.yyjx + "");
        }

    }

    /**
     * Type 5 row, with a static layout and nothing to bind.
     */
    class MyHodlerType4 extends BaseHolerView {

        public MyHodlerType4(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position, BaseHbgDetailBean bean) {
        }

    }

    /**
     * Type 1 row, with a static layout and nothing to bind.
     */
    class MyHodlerType0 extends BaseHolerView {

        public MyHodlerType0(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int postion, BaseHbgDetailBean bean) {
        }
    }

}
