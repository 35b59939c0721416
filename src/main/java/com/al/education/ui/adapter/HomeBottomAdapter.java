/*
 * Shows a list of ClassBean items as fixed-width cards in a RecyclerView. Each item view is
 * inflated from home_bottom_item. Its holder sizes the rl container once, when the holder is
 * created, so recycled views keep that width. Binding passes the bean at each position to the
 * holder.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomAdapter extends RecyclerView.Adapter<HomeBottomAdapter.MyHodler> {

    /**
     * The constructor replaces this with the caller's list reference rather than a copy, so the
     * item count always reflects that list as it is now.
     */
    List<ClassBean> list = new ArrayList<>();
    Context context;

    public HomeBottomAdapter(List<ClassBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.home_bottom_item, null));
    }

    @Override
    public void onBindViewHolder(MyHodler hodler, int position) {
        hodler.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout rl;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            rl = itemView.findViewById(R.id.rl);

            // Two items per row: half the screen width minus the margins
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            // Uses integer division on the screen width from the application. For a 1080-pixel
            // screen, (1080 - 45) / 2 gives 517 pixels per card.
            params.width = (MyApplication.getApplication().getScreenW() - 45) / 2;
            rl.setLayoutParams(params);
        }

        public void setData(ClassBean classBean) {
        }
    }
}
