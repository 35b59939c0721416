/*
 * Builds a ranking list whose rows use one of four layouts, chosen from each RankBean's type in
 * list. A type-1 row is a podium header filled from the separate listTop. Type 2 and the fallback
 * types show one entry's name, avatar, flowers and rank. The row count and each row's type come
 * only from list, so the header appears only where list holds a type-1 entry. A radio group in the
 * header reports which ranking is chosen to the registered checkLisenter as "0" or "1".
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.RankBean;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.BaseHolerView> {


    Context context;
    List<RankBean> list;
    /**
     * These are the podium entries; only the header reads them, and never by adapter position.
     */
    List<RankBean> listTop;
    /**
     * This is null until setCheckLisenter is called, and the header checks it for null before each
     * call.
     */
    checkLisenter checkLisenter;
    /**
     * This is read only when the header binds, so a change takes effect on the header's next bind.
     */
    boolean isNodata = false;

    public RankAdapter(Context context, List<RankBean> list, List<RankBean> listTop) {
        this.context = context;
        this.list = list;
        this.listTop = listTop;
    }

    @Override
    public BaseHolerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        return creatHolder(viewType);
    }

    /**
     * Types map to holders as follows: 1 gives MyHodlerType0 (rank_item_top), 2 gives
     * MyHodlerType1, 3 gives MyHodlerType2, and any other value, such as 0 or 4, gives
     * MyHodlerType3.
     */
    private BaseHolerView creatHolder(int viewType) {

        switch (viewType) {
            case 1:
                return new MyHodlerType0(LayoutInflater.from(context).inflate(R.layout.rank_item_top, null));
            case 2:
                return new MyHodlerType1(LayoutInflater.from(context).inflate(R.layout.rank_item_midle, null));
            case 3:
                return new MyHodlerType2(LayoutInflater.from(context).inflate(R.layout.rank_item_type2, null));
            default:
                return new MyHodlerType3(LayoutInflater.from(context).inflate(R.layout.rank_item_type3, null));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolerView hodler, final int position) {
        // The holder class follows from creatHolder. The header ignores position and binds the
        // whole of listTop, so the type-1 entry in list only marks where the header sits.
        if (hodler instanceof MyHodlerType0) {
            ((MyHodlerType0) hodler).setData(listTop);
        } else if (hodler instanceof MyHodlerType1) {
            ((MyHodlerType1) hodler).setData(list.get(position));
        } else if (hodler instanceof MyHodlerType2) {
            ((MyHodlerType2) hodler).setData(list.get(position));
        } else if (hodler instanceof MyHodlerType3) {
            ((MyHodlerType3) hodler).setData(list.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // The header is one of these entries, so list must include it for the header to be shown.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value must match a case in creatHolder, or the row falls back to MyHodlerType3.
        return list.get(position).getType();

    }

    /**
     * This does not notify the adapter, so the caller has to refresh the header row.
     */
    public void setIsNodata(boolean isNodata) {
        this.isNodata = isNodata;
    }


    /**
     * This is a shared base so the adapter can hold four holder kinds. It holds no views of its
     * own.
     */
    abstract class BaseHolerView extends RecyclerView.ViewHolder {


        public BaseHolerView(@NonNull View view) {
            super(view);

        }
    }

    /**
     * The header holder also listens to its own radio group.
     */
    class MyHodlerType0 extends BaseHolerView implements RadioGroup.OnCheckedChangeListener {

        LinearLayout ll_mxnodata;
        TextView tv_flower1;
        TextView tv_flower2;
        TextView tv_flower3;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView tv_name1;
        TextView tv_name2;
        TextView tv_name3;


        public MyHodlerType0(@NonNull View view) {
            super(view);
            RadioGroup mRadioGroup = view.findViewById(R.id.mRadioGroup);

            // The holder reads the adapter's checkLisenter field on each change, so a listener set
            // after this point is still used.
            mRadioGroup.setOnCheckedChangeListener(this);
            tv_flower1 = view.findViewById(R.id.tv_flower1);
            tv_flower2 = view.findViewById(R.id.tv_flower2);
            tv_flower3 = view.findViewById(R.id.tv_flower3);
            img1 = view.findViewById(R.id.img1);
            img2 = view.findViewById(R.id.img2);
            img3 = view.findViewById(R.id.img3);
            tv_name1 = view.findViewById(R.id.tv_name1);
            tv_name2 = view.findViewById(R.id.tv_name2);
            tv_name3 = view.findViewById(R.id.tv_name3);
            ll_mxnodata=view.findViewById(R.id.ll_mxnodata);

        }
        public void setData(List<RankBean> list) {
           // Visibility is set on every bind so a recycled header does not keep a stale empty-data
           // panel.
           if (isNodata){
               ll_mxnodata.setVisibility(View.VISIBLE);
           }else {
               ll_mxnodata.setVisibility(View.GONE);
           }

            // A podium slot is filled only when listTop has that many entries. With two entries,
            // slot three is cleared.
            if (list.size() > 0) {
                // The flower count gets an "X" prefix, so 12 shows as "X12". The empty-string
                // concatenation turns a null user name into "null".
                tv_flower1.setText("X" + list.get(0).getFlowerNum());
                tv_name1.setText("" + list.get(0).getUserName());
                GlideUtils.getIns().loadImgCirle(img1, list.get(0).getHeadImg());
            } else {
                tv_flower1.setText("");
                tv_name1.setText("");
                img1.setImageDrawable(null);
            }
            if (list.size() > 1) {
                tv_flower2.setText("X" + list.get(1).getFlowerNum());
                tv_name2.setText("" + list.get(1).getUserName());
                GlideUtils.getIns().loadImgCirle(img2, list.get(1).getHeadImg());

            } else {
                tv_flower2.setText("");
                tv_name2.setText("");
                img2.setImageDrawable(null);
            }
            if (list.size() > 2) {
                tv_flower3.setText("X" + list.get(2).getFlowerNum());
                tv_name3.setText("" + list.get(2).getUserName());
                GlideUtils.getIns().loadImgCirle(img3, list.get(2).getHeadImg());

            } else {
                tv_flower3.setText("");
                tv_name3.setText("");
                img3.setImageDrawable(null);
            }

        }


        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {



            // Only bj and xx send a value. Any other id, including -1 when the group is cleared,
            // sends nothing.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.bj: {
                    if (checkLisenter != null) {
                        checkLisenter.check("0");
                    }
                }
                break;
                case R.id.xx: {
                    if (checkLisenter != null) {
                        checkLisenter.check("1");
                    }
                }
                break;

            }

        }

    }

    /**
     * This holder is for type-2 rows and shows the rank with a cutoff.
     */
    class MyHodlerType1 extends BaseHolerView {
        TextView tv_name;
        TextView tv_rank;
        TextView tv_flower_num;
        ImageView imageView;

        public MyHodlerType1(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_rank = view.findViewById(R.id.tv_rank);
            tv_flower_num = view.findViewById(R.id.tv_flower_num);
            imageView = view.findViewById(R.id.img_head);
        }

        public void setData(RankBean rankBean) {
            // Appending "" turns a null image URL into the string "null" before it is handed to
            // GlideUtils.
            GlideUtils.getIns().loadImgCirle(imageView, rankBean.getHeadImg() + "");
            tv_name.setText("" + rankBean.getUserName());
             // A ranking of 0 or above 50 shows 未上榜. For example, 51 shows 未上榜 and 7 shows 第7名.
             if (rankBean.getRankingNum()==0||rankBean.getRankingNum()>50){
                tv_rank.setText("未上榜");
            }else {
                 tv_rank.setText("第"+rankBean.getRankingNum() + "名");
            }
            tv_flower_num.setText("X" + rankBean.getFlowerNum());


        }
    }

    /**
     * This holder is for type-3 rows and is built on the rank_item_type2 layout.
     */
    class MyHodlerType2 extends BaseHolerView {
        TextView tv_name;
        TextView tv_rank;
        TextView tv_flower_num;

        public MyHodlerType2(@NonNull View view) {
            super(view);

        }

        public void setData(RankBean rankBean) {

        }
    }

    /**
     * This is the fallback holder for any type other than 1 to 3.
     */
    class MyHodlerType3 extends BaseHolerView {
        TextView tv_name;
        TextView tv_rank;
        TextView tv_flower_num;
        ImageView imageView;

        public MyHodlerType3(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_rank = view.findViewById(R.id.tv_rank);
            tv_flower_num = view.findViewById(R.id.tv_flower_num);
            imageView = view.findViewById(R.id.img_head);
        }

        public void setData(RankBean rankBean) {
            GlideUtils.getIns().loadImgCirle(imageView, rankBean.getHeadImg() + "");
            tv_name.setText("" + rankBean.getUserName());
            // The rank is shown as a raw number with no cutoff, so 0 shows "0" and 80 shows "80".
            tv_rank.setText("" + rankBean.getRankingNum());
            tv_flower_num.setText("X" + rankBean.getFlowerNum());

        }
    }

    /**
     * This may be called after the header is bound, because the field is read at each change.
     */
    public void setCheckLisenter(RankAdapter.checkLisenter checkLisenter) {
        this.checkLisenter = checkLisenter;
    }

    /**
     * The callback receives "0" when bj is checked and "1" when xx is checked.
     */
    public interface checkLisenter {
        public void check(String type);

    }


}
