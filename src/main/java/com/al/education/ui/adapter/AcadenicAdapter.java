/*
 * Shows a list of DataBean rows in a RecyclerView, picking one of three row layouts from each
 * bean's type value, and opens a shareable web page when a type-2 row is tapped. getItemViewType
 * returns the bean's type, onCreateViewHolder hands it to creatHolder to choose the holder
 * subclass, and onBindViewHolder then calls that holder's setData. The share URL, title and share
 * text live in adapter fields filled through setters and are read only at tap time, so they must
 * be set before the user taps a type-2 row. The list is kept by reference, so the caller's later
 * changes show once the adapter is notified.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.DataBean;
import com.al.education.ui.activity.CommonShareWebViewActivity;

import java.util.List;

public class AcadenicAdapter extends RecyclerView.Adapter<AcadenicAdapter.BaseHolerView> {

    Context context;
    List<DataBean> list;

    /**
     * Sent unchanged as the "shareConent" extra. It starts empty, so a tap before setShareInfo
     * passes an empty string.
     */
    private String shareInfo = "";

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
    /**
     * shareUrl has no initializer and stays null until setShareUrl is called. title starts empty
     * and is sent as the "shareTitle" extra.
     */
    private String shareUrl, title = "";

    public void setTitle(String title) {
        this.title = title;
    }


    public AcadenicAdapter(Context context, List<DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup parent, int viewType) {
        return creatHolder(viewType);
    }

    /**
     * Maps view type 1, 2 and 3 to the item1, item2 and item3 layouts and their matching holder
     * classes. Each row is inflated without a parent view.
     */
    private BaseHolerView creatHolder(int viewType) {
        BaseHolerView view = null;
        switch (viewType) {
            case 1:
                view = new MyHodlerType1(LayoutInflater.from(context).inflate(R.layout.acdenic_type_item1, null));
                break;
            case 2:
                view = new MyHodlerType2(LayoutInflater.from(context).inflate(R.layout.acdenic_type_item2, null));
                break;
            case 3:
                view = new MyHodlerType3(LayoutInflater.from(context).inflate(R.layout.acdenic_type_item3, null));
                break;

        }
        return view;
    }

    @Override
    public void onBindViewHolder(BaseHolerView view, final int position) {
        // Binding comes first; the listener is then attached on every bind and replaces the one
        // from the holder's previous row, because holders are recycled.
        view.setData(list.get(position));
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type-2 rows react to a tap; taps on rows of the other types do nothing.
                if (list.get(position).getType() == 2) {
                    Intent intent=new Intent(context, CommonShareWebViewActivity.class);
                    // The page address is shareUrl followed by the logged-in user's id and the
                    // row's time slot. For example, shareUrl "/report", user id 7 and time slot
                    // "t1" give "/report?userId=7&timeSlot=t1". This needs a login bean with a
                    // user at tap time.
                    intent.putExtra("shareUrl", shareUrl + "?userId=" + MyApplication.getApplication().getLoginBean().getUser().getId() + "&timeSlot=" + list.get(position).getTimeSlot());
                    intent.putExtra("shareTitle",title);
                    // The same address is passed again under WEB_KEY, so the activity gets it both
                    // as the share link and as the page key.
                    intent.putExtra(CommonShareWebViewActivity.WEB_KEY,  shareUrl + "?userId=" + MyApplication.getApplication().getLoginBean().getUser().getId() + "&timeSlot=" + list.get(position).getTimeSlot());
                    intent.putExtra("shareConent", shareInfo);
                    context.startActivity(intent);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int i) {
        return list.get(i).getType();
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Common base that lets onBindViewHolder bind every row type through one setData call.
     */
    abstract static class BaseHolerView extends RecyclerView.ViewHolder {
        public BaseHolerView(View itemView) {
            super(itemView);
        }

        public abstract void setData(DataBean bean);

    }

    static class MyHodlerType1 extends BaseHolerView {
        TextView tv;

        public MyHodlerType1(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }

        @Override
        public void setData(DataBean bean) {
            // Type-1 rows show only the time slot.
            tv.setText(bean.getTimeSlot());
        }
    }



    static class MyHodlerType2 extends BaseHolerView {
        TextView tv1, tv2;

        public MyHodlerType2(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv2 = (TextView) itemView.findViewById(R.id.tv_2);

        }

        @Override
        public void setData(DataBean bean) {
            // Concatenating with "" turns any value, including a number, into text for the row.
            tv1.setText("" + bean.getReportName());
            tv2.setText("" + bean.getTimeSlot());
        }
    }
    /**
     * Type-3 rows take nothing from the bean; their layout shows fixed content.
     */
    static class MyHodlerType3 extends BaseHolerView {


        public MyHodlerType3(View itemView) {
            super(itemView);

        }

        @Override
        public void setData(DataBean bean) {
        }
    }
}
