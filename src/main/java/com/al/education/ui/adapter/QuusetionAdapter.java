/*
 * Shows a numbered list of questions in a RecyclerView, where each row has a "Q" label counted
 * from one and the question title. Tapping a row opens CommonWebViewActivity with a fixed title
 * and that item's detail URL. The adapter keeps the list reference it was given, so the item count
 * and every row read that same list.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.QuestBean;
import com.al.education.ui.activity.CommonWebViewActivity;
import com.al.education.ui.activity.CommonXWalkWebViewActivity;

import java.util.List;

public class QuusetionAdapter extends RecyclerView.Adapter<QuusetionAdapter.MyHodler> {


    Context context;
    List<QuestBean> list;


    public QuusetionAdapter(Context context, List<QuestBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // viewType is not used, so every row is built from the same qusetion_item layout.
        return creatHolder(viewType);
    }

    private MyHodler creatHolder(int viewType) {

        return new MyHodler(LayoutInflater.from(context).inflate(R.layout.qusetion_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHodler hodler, final int position) {
        // The adapter position becomes the visible number, so position 0 shows "Q1" and position 4
        // shows "Q5".
        hodler.setData(list.get(position), position);
        // Each bind sets a new listener on the recycled row view, replacing the old one; the
        // listener uses the position captured at bind time.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("title", "常见问题");
                // The URL goes under the key constant defined in CommonXWalkWebViewActivity,
                // though the intent starts CommonWebViewActivity, so the receiving screen has to
                // read that same key.
                intent.putExtra(CommonXWalkWebViewActivity.WEBURlKEY, list.get(position).getDetailUrl());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHodler extends RecyclerView.ViewHolder {
        TextView tv_question;
        TextView tv_sort;

        public MyHodler(@NonNull View view) {
            super(view);
            tv_question = view.findViewById(R.id.tv_question);
            tv_sort = view.findViewById(R.id.tv_sort);
        }

        /**
         * pos is zero-based and is shifted by one only for display.
         */
        public void setData(QuestBean questBean, int pos) {
            tv_sort.setText("Q" + (pos + 1));
            tv_question.setText(questBean.getTitle());
        }
    }

}
