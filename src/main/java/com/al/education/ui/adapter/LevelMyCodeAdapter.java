/*
 * Shows one text chip per CodeBean, labelled with its package name and styled by its isChoose
 * flag, and reports taps by position to an OnItemKsClickListener. The host owns the list, which
 * getList also exposes, and sets the selected look by changing the beans and refreshing. A tap is
 * forwarded only when the first SKU in the bean's package list reports isIsBuy as true; otherwise
 * a toast appears.
 */
package com.al.education.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.CodeBean;
import com.al.education.net.http.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelMyCodeAdapter extends RecyclerView.Adapter<LevelMyCodeAdapter.MyHodler> {
    List<CodeBean> list = new ArrayList<>();
    Context context;

    /**
     * Returns the same list object given to the constructor, so edits made through it change what
     * the adapter shows once it is notified.
     */
    public List<CodeBean> getList() {
        return list;
    }

    public LevelMyCodeAdapter(List<CodeBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.levelpopu_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHodler hodler, @SuppressLint("RecyclerView") int position) {
        hodler.setData(list.get(position));
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the SKU at index 0 is checked, so every bean needs a non-empty package
                    // SKU list, or this tap throws IndexOutOfBoundsException.
                    if(list.get(position).getPackageSkuList().get(0).isIsBuy()){
                        listener.onKsClick(position);
                    }else {
                        ToastUtils.getIns().showMsg("不能重复购买哦");
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView tv;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }

        public void setData(CodeBean bean) {
            tv.setTextAppearance(context, R.style.Button_styles_normal);
            tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange_gray));
            if (bean.isChoose()) {
                tv.setTextAppearance(context, R.style.Button_styles_check);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange));
            } else {
                tv.setTextAppearance(context, R.style.Button_styles_normal);
                tv.setBackground(context.getDrawable(R.drawable.shape_rectangle_orange_gray));
            }
            // Appending an empty string makes the label a String even when getPackageName returns
            // null, which then shows as the text null.
            tv.setText(bean.getPackageName() + "");
        }
    }

    private OnItemKsClickListener listener;

    public void setOnItemClickListener(OnItemKsClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemKsClickListener {
        void onKsClick(int position);
    }
}
