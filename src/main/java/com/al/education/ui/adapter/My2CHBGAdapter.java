/*
 * Lays out books as a three-column cover grid, where each cell shows the cover, a difficulty badge
 * and a dubbing button whose label and color follow the book's isDubbing value. Tapping the cover
 * opens HBGDetailActivity with the BookBean as the hbgbean extra. Tapping the button opens
 * BookDubbingActivity when isDubbing is 1 and the detail screen otherwise. Each view holder sets
 * its cell size once, from the screen width. setList swaps the data, which shows after a refresh.
 */
package com.al.education.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.BookBean;
import com.al.education.ui.activity.BookDubbingActivity;
import com.al.education.ui.activity.HBGDetailActivity;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;

import java.util.List;

public class My2CHBGAdapter extends RecyclerView.Adapter<My2CHBGAdapter.MyHodler> {
    List<BookBean> list;
    Context context;

    public List<BookBean> getList() {
        return list;
    }

    public void setList(List<BookBean> list) {
        this.list = list;
    }

    AssetManager assetManager;

    public My2CHBGAdapter(List<BookBean> list, Context context) {
        this.list = list;
        this.context = context;
        assetManager = context.getAssets();

    }

    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.mychbg_item_voice, null));
    }

    /**
     * Time of the last cover tap in milliseconds, shared by all cells, so a tap on any cover
     * blocks cover taps on every cell for the next 1.5 seconds.
     */
    private long clickTime = 0;


    @Override
    public void onBindViewHolder(@NonNull MyHodler hodler, @SuppressLint("RecyclerView") int position) {
        hodler.setData(list.get(position));
        hodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stamp starts at 0, so the first tap always passes. It is refreshed on every
                // tap, even a blocked one, so taps repeated less than 1500 ms apart stay ignored
                // until the user pauses.
                if (System.currentTimeMillis() - clickTime > 1500) {
                    Intent intent = new Intent(context, HBGDetailActivity.class);
                    // REORDER_TO_FRONT brings an existing HBGDetailActivity instance to the top of
                    // the task instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The BookBean goes straight into the intent, so it must be Serializable or
                    // Parcelable.
                    intent.putExtra("hbgbean", list.get(position));
                    context.startActivity(intent);
                }
                clickTime = System.currentTimeMillis();
            }
        });
        hodler.tv_py.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1=有配音数据，不可以配音 2=无数据可配音
                if (list.get(position).getIsDubbing() == 1) {
                    Intent intent = new Intent(context, BookDubbingActivity.class);
                    intent.putExtra("hbgbean", list.get(position));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HBGDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("hbgbean", list.get(position));
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rl;
        TextView tv_py;
        ImageView img_diff_level;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            rl = itemView.findViewById(R.id.rl);
            tv_py = itemView.findViewById(R.id.tv_py);
            img_diff_level = itemView.findViewById(R.id.img_diff_level);
            //计算图片的大小
            ViewGroup.LayoutParams params = rl.getLayoutParams();

            // Three cells share the width left after four 14dp gaps. On a 1080 px screen at
            // density 3, 14dp is 42 px, so (1080 - 168) / 3 gives a cell 304 px wide, and 304 ×
            // 1.5238096 gives 463 px tall after truncation.
            params.width = (MyApplication.getApplication().getScreenW() - DpTools.dp2px(14f) * 4) / 3;
            params.height = (int) (params.width * 1.5238096f);
            rl.setLayoutParams(params);
        }

        public void setData(BookBean bean) {
            GlideUtils.getIns().loadImgNoChange(imageView, bean.getShowImg());
            // Values other than 1 and 2 leave the button with the text and background the recycled
            // view last had.
            if (bean.getIsDubbing() == 1) {
                tv_py.setText("查看配音");
                tv_py.setBackgroundResource(R.drawable.shape_cirle_green_corners);
            } else if (bean.getIsDubbing() == 2) {
                tv_py.setText("去配音");
                tv_py.setBackgroundResource(R.drawable.shape_cirle_yellow_corners);
            }
            // A difficulty level outside 1 to 3 likewise keeps the previous badge image.
            switch (bean.getDifficultyLevel()) {
                case 1:
                    img_diff_level.setImageResource(R.mipmap.ic_diff_level1);
                    break;
                case 2:
                    img_diff_level.setImageResource(R.mipmap.ic_diff_level2);
                    break;
                case 3:
                    img_diff_level.setImageResource(R.mipmap.ic_diff_level3);
                    break;
                default:
                    break;
            }
        }
    }
}
