/*
 * Shows picture-book covers in a three-column grid, with a tag icon on books not yet seen. Each
 * cover is loaded from the app's assets folder by book code. Tapping a cover starts
 * HBGDetailActivity for a result with request code 9999 and passes the BookBean as the "hbgbean"
 * extra, so the hosting Activity gets the result in onActivityResult. One clickTime field
 * debounces taps across all rows.
 */
package com.al.education.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.BookBean;
import com.al.education.ui.activity.HBGDetailActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class MyHBGAdapter extends RecyclerView.Adapter<MyHBGAdapter.MyHodler> {

    List<BookBean> list;
    Activity context;
    AssetManager assetManager;

    public MyHBGAdapter(List<BookBean> list, Activity context) {
        this.list = list;
        this.context = context;
        assetManager = context.getAssets();

    }

    @NonNull
    @Override
    public MyHBGAdapter.MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHBGAdapter.MyHodler(LayoutInflater.from(context).inflate(R.layout.mychbg_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHBGAdapter.MyHodler holder, int position) {
        holder.setData(list.get(position));
        int finalPosition = position;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only if more than 1500 ms have passed since the previous tap on any
                // cover. clickTime is updated on every tap, accepted or not, so a run of quick
                // taps keeps being ignored.
                if (System.currentTimeMillis() - clickTime > 1500) {
                    Intent intent = new Intent(context, HBGDetailActivity.class);
                    // REORDER_TO_FRONT brings an HBGDetailActivity that is already running to the
                    // front instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("hbgbean", list.get(finalPosition));
                    context.startActivityForResult(intent,9999);
                }
                clickTime = System.currentTimeMillis();
            }
        });
    }

    public long clickTime = 0;


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rl;
        ImageView img_tag;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            rl = itemView.findViewById(R.id.rl);
            img_tag = itemView.findViewById(R.id.img_tag);
            ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
            // Width is the screen width minus four 15 dp gaps, split into three columns. If
            // dp2px(15) yields 45 px on a 1080 px screen, (1080 - 180) / 3 gives 300 px wide and
            // 390 px tall.
            layoutParams.width = (MyApplication.getApplication().getScreenW() - DpTools.dp2px(15) - DpTools.dp2px(15) - DpTools.dp2px(15) - DpTools.dp2px(15)) / 3;
            layoutParams.height = (int) (layoutParams.width * 1.3f);
            rl.setLayoutParams(layoutParams);
        }


        public void setData(BookBean bookBean) {
            // Both branches set the visibility, so a recycled row never keeps the previous book's
            // tag state.
            if(bookBean.isIsSee()){
                img_tag.setVisibility(View.GONE);
            }else{
                img_tag.setVisibility(View.VISIBLE);
            }
            // Builds the path hbglist/<code>/<code>.png; for example, code B01 loads
            // hbglist/B01/B01.png.
            GlideUtils.getIns().loadImgNoChange(imageView, "file:///android_asset/hbglist/" + bookBean.getBookCode() + "/" + bookBean.getBookCode() + ".png");
        }
    }
}
