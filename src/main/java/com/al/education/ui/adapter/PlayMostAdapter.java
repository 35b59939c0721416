/*
 * Shows a ranked list of works, each row carrying its 1-based rank, avatar, cover, texts, a view
 * count and a like count. Counts above 10000 are shortened to tenths with a "w" suffix. The top
 * three rows get a numbered badge, an icon and a colour, and lower rows hide these. Taps on the
 * like button and on the row's link area go to one optional listener through two separate methods,
 * each given the row position.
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

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.PyCirclBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlayMostAdapter extends RecyclerView.Adapter<PlayMostAdapter.MyHodler> {


    List<PyCirclBean.PageInfoBean.ListBean> list = new ArrayList<>();
    Context context;

    public PlayMostAdapter(List<PyCirclBean.PageInfoBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHodler hodler = new MyHodler(LayoutInflater.from(context).inflate(R.layout.pyq_rank_1_item, null));
        return hodler;
    }

    @Override
    public void onBindViewHolder(final MyHodler hodler, final int position) {
        final PyCirclBean.PageInfoBean.ListBean bean = list.get(position);
        // Rank is position plus one, so the first row is rank 1 and gets the first styling branch.
        hodler.setData(bean, position + 1);
        // This handler changes no data itself; the button's checked state comes from
        // bean.isEffect() on the next bind.
        hodler.img_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(position);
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * onClick is fired by the like button, onItemClick by the row's link area.
     */
    public interface OnItemClickListener {
        void onClick(int p);

        void onItemClick(int position);
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView img_head, img_pyshow;
        TextView tv_name, tv_time, tv_describe;
        TextView tv_py_describe;
        TextView tv_gk, tv_dz;
        ImageView img_gk_rank;
        TextView tv_rank, tv_ll;
        ShineButton img_dz;
        LinearLayout ll_toweb;

        public MyHodler(View view) {
            super(view);

            img_head = view.findViewById(R.id.img_head);
            img_pyshow = view.findViewById(R.id.img_pyshow);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_describe = view.findViewById(R.id.tv_describe);
            tv_py_describe = view.findViewById(R.id.tv_py_describe);
            tv_gk = view.findViewById(R.id.tv_gk);
            tv_dz = view.findViewById(R.id.tv_dz);
            img_gk_rank = view.findViewById(R.id.img_gk_rank);
            tv_rank = view.findViewById(R.id.tv_rank);
            tv_ll = view.findViewById(R.id.tv_ll);
            img_dz = view.findViewById(R.id.img_dz);
            ll_toweb = view.findViewById(R.id.ll_toweb);

        }

        public void setData(PyCirclBean.PageInfoBean.ListBean bean, int rank) {

            GlideUtils.getIns().loadImgCirle(img_head, "" + bean.getHeadImg());
            GlideUtils.getIns().loadImg(img_pyshow, "" + bean.getBookShowImage(), DpTools.dp2px(15));

            tv_name.setText("" + bean.getUserName());
            tv_time.setText("" + bean.getCreateTime());
            tv_describe.setText("" + bean.getCopyWriting());
            tv_py_describe.setText("" + bean.getDescription());
            try {
                // Counts strictly above 10000 are divided by 10000 and rounded half-up to one
                // decimal: 12345 gives 1.2345 and then "1.2w", and 15678 gives "1.6w". Exactly
                // 10000 stays "10000". The same text fills both the views label and the rank
                // label.
                if (bean.getBrowseViews() > 10000) {
                    float dd = bean.getBrowseViews() / 10000f;
                    BigDecimal b = new BigDecimal(dd);
                    float f = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    tv_gk.setText(f + "w");
                    tv_ll.setText(f + "w");

                } else {
                    tv_gk.setText("" + bean.getBrowseViews());
                    tv_ll.setText("" + bean.getBrowseViews());

                }

            } catch (Exception e) {
            }
            try {
                // Like counts follow the same rule as views, so 23450 becomes "2.3w".
                if (bean.getThumbsUp() > 10000) {
                    float dd = bean.getThumbsUp() / 10000f;
                    BigDecimal b = new BigDecimal(dd);
                    float f = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    tv_dz.setText(f + "w");


                } else {
                    tv_dz.setText("" + bean.getThumbsUp());
                }
            } catch (Exception e) {
            }

            // Holders are recycled, so a holder last used for a row below rank 3 has these views
            // invisible. They are made visible again here, and the rank check below hides them
            // only where needed.
            img_gk_rank.setVisibility(View.VISIBLE);
            tv_rank.setVisibility(View.VISIBLE);
            tv_ll.setVisibility(View.VISIBLE);

            img_dz.setChecked(bean.isEffect());
            // Ranks 1 to 3 each get a two-digit label, their own icon and one colour shared by the
            // rank and view-count text. Any other rank hides all three views instead.
            if (rank == 1) {
                tv_rank.setText("01");
                tv_ll.setTextColor(Color.parseColor("#F35B5B"));
                tv_rank.setTextColor(Color.parseColor("#F35B5B"));
                img_gk_rank.setImageResource(R.mipmap.ic_ll_red);
            } else if (rank == 2) {
                tv_rank.setText("02");
                img_gk_rank.setImageResource(R.mipmap.ic_ll_yellow);
                tv_ll.setTextColor(Color.parseColor("#FEB100"));
                tv_rank.setTextColor(Color.parseColor("#FEB100"));

            } else if (rank == 3) {
                tv_rank.setText("03");
                img_gk_rank.setImageResource(R.mipmap.ic_ll_bllue);
                tv_ll.setTextColor(Color.parseColor("#7ACFFF"));
                tv_rank.setTextColor(Color.parseColor("#7ACFFF"));
            } else {
                img_gk_rank.setVisibility(View.INVISIBLE);
                tv_rank.setVisibility(View.INVISIBLE);
                tv_ll.setVisibility(View.INVISIBLE);
            }
            // The like count's colour follows the same isEffect() flag that sets the like button's
            // checked state above.
            if (bean.isEffect()) {
                tv_dz.setTextColor(Color.parseColor("#fff35c5c"));
            } else {
                tv_dz.setTextColor(Color.parseColor("#ffcccccc"));

            }

        }
    }
}
