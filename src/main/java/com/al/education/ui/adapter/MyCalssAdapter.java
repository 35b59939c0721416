/*
 * Feeds a course list that mixes GameBean entries and NativeExpressADView ads in one List<Object>,
 * picking each row type from the item's runtime class. An ad row moves the ad view into its
 * container, renders it and reports each bind to OnAdvertisingListener. A course row shows title,
 * learner count and image, plus a progress bar when its position is marked as downloading. The
 * host inserts and removes ads by index through addADViewToPosition and removeADView. It pushes
 * download progress through setProgress, which does not refresh rows by itself.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.GameBean;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class MyCalssAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any element that is not a NativeExpressADView is cast to GameBean when bound, so only these
     * two types may be stored.
     */
    private List<Object> list;
    private Context context;
    private OnItemClickListener listener;
    private OnAdvertisingListener onAdvertisingListener;

    private final int TYPE_DATA = 0;
    private final int TYPE_AD = 1;

    public MyCalssAdapter(List list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new Advertisement(LayoutInflater.from(context).inflate(R.layout.item_express_ad, null));
        } else {
            return new MyHodler(LayoutInflater.from(context).inflate(R.layout.myclass_item, null));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("zzhy", position + "");
        if (holder instanceof Advertisement) {
            Advertisement advertisement = (Advertisement) holder;
            NativeExpressADView nativeExpressADView = (NativeExpressADView) list.get(position);
            if (onAdvertisingListener != null) {
                onAdvertisingListener.onUpadate(position, nativeExpressADView);
            }
            // If this container already holds this exact ad view, the ad was attached and rendered
            // before, so binding stops and render is not called again.
            if (advertisement.container.getChildCount() > 0 && advertisement.container.getChildAt(0) == nativeExpressADView) {
                return;
            }
            if (advertisement.container.getChildCount() > 0) {
                advertisement.container.removeAllViews();
            }

            // A view can have only one parent, and addView throws if the ad is still attached to
            // another recycled container, so it is detached first.
            if (nativeExpressADView.getParent() != null) {
                ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
            }

            advertisement.container.addView(nativeExpressADView);
            nativeExpressADView.render();
        } else {
            GameBean bean = (GameBean) list.get(position);
            MyHodler hodler = (MyHodler) holder;
            // The handler passes the bind-time position to the listener, and that count includes
            // ad rows, so the position is an index into the mixed list.
            hodler.rl_item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(position);
                    }
            });

            hodler.setData(bean, position);

            hodler.rl_for.setOnClickListener(v -> {
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position) instanceof NativeExpressADView) {
            return TYPE_AD;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Insertion happens only for an index inside the current list, so an ad cannot be appended
        // after the last item, and a null ad is ignored. No notify is sent, so the caller must
        // refresh.
        if (position >= 0 && position < list.size() && adView != null) {
            list.add(position, adView);
        }
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // Removing by index notifies both the single removal and a full data change, so all rows
        // rebind with fresh positions.
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    class Advertisement extends RecyclerView.ViewHolder {

        ViewGroup container;

        public Advertisement(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }

    class MyHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView tv_babytalk_sellcount;
        RelativeLayout rl_for;
        RelativeLayout rl_item;
        TextView tv_progress;
        ProgressBar mProgressBar;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.tv_title);
            tv_babytalk_sellcount = itemView.findViewById(R.id.tv_babytalk_sellcount);
            rl_for = itemView.findViewById(R.id.rl_for);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            mProgressBar = itemView.findViewById(R.id.mProgressBar);
        }

        public void setData(GameBean bean, int position) {
            textView.setText(bean.getHomeTitle());
            tv_babytalk_sellcount.setText(bean.getOnlineLearnNumber() + "人同时在学");
            GlideUtils.getIns().loadImg(imageView, bean.getImg(), DpTools.dp2px(15));
            // isdownList holds adapter positions, ads included. A row shows progress only when its
            // position is listed and the one shared progress value lies strictly between 0 and
            // 100, so 0, 100 and the initial -99 all hide the bar.
            if (isdownList != null && isdownList.size() != 0) {
                if (isdownList.contains(position)) {
                    if (correntProgress > 0 && correntProgress < 100) {
                        mProgressBar.setProgress(correntProgress);
                        rl_for.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                        // The label's left margin moves 2.4dp per percent, so at 50 it sits 120dp
                        // from the start and at 99 about 238dp.
                        layoutParams.leftMargin = DpTools.dp2px(correntProgress * 2.4f);
                        tv_progress.setLayoutParams(layoutParams);
                        tv_progress.setText(correntProgress + "%");
                    } else {
                        rl_for.setVisibility(View.GONE);

                    }
                } else {
                    rl_for.setVisibility(View.GONE);
                }
            } else {
                rl_for.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every listed position shares this one value; -99 means no download progress has been
     * reported yet.
     */
    int correntProgress = -99;
    private List<Integer> isdownList;

    public void setProgress(int progress, List<Integer> isdownList) {
        this.correntProgress = progress;
        this.isdownList = isdownList;
    }

    public interface OnAdvertisingListener {
        void onUpadate(int position, NativeExpressADView adView);
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnAdvertisingListener(OnAdvertisingListener onAdvertisingListener) {
        this.onAdvertisingListener = onAdvertisingListener;
    }
}
