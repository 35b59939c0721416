/*
 * Feeds a spinner or list with one text row per element of a string array, reusing inflated row
 * views through a holder kept in each view's tag.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.al.education.R;

public class RankSpinnerAdapter extends BaseAdapter {
    private String[] year;

    private LayoutInflater layoutInflater;

    public RankSpinnerAdapter(String[] year, Context context) {
        // The array is kept by reference, not copied; later edits to it show up once the views are
        // redrawn.
        this.year = year;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return year.length;
    }

    @Override
    public Object getItem(int position) {
        return year[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when none is offered for reuse; a reused view already has
        // its holder in its tag.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.rank_spinner_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(year[position]);
        return convertView;
    }

    static class ViewHolder{
        TextView textView;
        ViewHolder(View view){
            textView = (TextView) view.findViewById(R.id.spinnerAdapter_title);
        }
    }
}
