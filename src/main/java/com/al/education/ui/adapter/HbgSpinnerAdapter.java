/*
 * Lists the levels of a list of HbgBag beans by name, one text cell each, for a spinner-like
 * picker. A tap reports the cell's position to the listener set with setOnItemClickListener, and
 * the caller maps that position back to its own list. With no listener set, taps are ignored.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.hbg.HbgBag;

import java.util.List;

public class HbgSpinnerAdapter extends RecyclerView.Adapter<HbgSpinnerAdapter.MyHodler> {

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.hbg_spinner_item, null));
    }

    /**
     * Kept by reference, and both getItemCount and binding read it directly, so any change needs a
     * notify call from the owner.
     */
    List<HbgBag> year;
    Context context;

    public HbgSpinnerAdapter(List<HbgBag> year, Context context) {
        this.year = year;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(MyHodler holder, int position) {
        // Only getLevelName is shown, so the cell text is the level's name.
        holder.setData(year.get(position).getLevelName(), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onKsClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return year.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {

        TextView tv;

        public MyHodler(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.spinnerAdapter_title);
        }

        public void setData(String s, int position) {
            tv.setText(s);

        }

    }

    private OnItemHbClickListener listener;

    public void setOnItemClickListener(OnItemHbClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the adapter position of the tapped level.
     */
    public interface OnItemHbClickListener {
        void onKsClick(int position);
    }
}
