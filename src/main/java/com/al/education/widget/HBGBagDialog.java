/*
 * Shows a package detail panel built from dialog_hbg_bag and added straight into the caller's
 * ViewGroup, so it appears and disappears by switching its visibility rather than through a
 * window. setData stores the package bean and rebuilds list as typed rows: a header, section
 * titles, rows of two books, a counts row and a closing row. It then creates or refreshes the
 * RecyclerView adapter. The buy button hides the panel and hands the package's combo name to the
 * registered ButtonClick, while the close button only hides it.
 */
package com.al.education.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.BaseHbgDetailBean;
import com.al.education.bean.HbDetailBean;
import com.al.education.bean.HbgDetailBean1;
import com.al.education.bean.HbgDetailBean3;
import com.al.education.bean.HbgDetailBean4;
import com.al.education.ui.adapter.HbgDetailTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class HBGBagDialog implements View.OnClickListener, CancelAdapt {
    private TextView tv_hbname;
    private ImageView img_close;
    private RecyclerView mRecyclerView;
    private Context context;
    /**
     * Row models for the adapter, in display order. The hbgType set on each one, from 1 to 5,
     * picks its row kind, and setData clears the list on every call.
     */
    List<BaseHbgDetailBean> list = new ArrayList<>();
    HbgDetailTypeAdapter adapter;
    View view;
    /**
     * Set by setData and read by handleData and by the buy handler, so setData must run before
     * either of them.
     */
    private HbDetailBean hbDetailBean;

    public HBGBagDialog(Context context, ViewGroup group) {
        this.context = context;
        // Inflated with a null parent and then attached by addView below, so the panel is on
        // screen as soon as it is constructed.
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_hbg_bag, null);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tv_hbname = view.findViewById(R.id.tv_hbname);
        view.findViewById(R.id.img_buy).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        group.addView(this.view);
        // Swallow clicks so they don't reach views underneath
        this.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Appends rows in a fixed order: a type 1 header, a type 2 title, the type 3 book rows from
     * handleDatatype3, another title, a type 4 row with the theme, common word, extended word and
     * sentence counts, a third title and a type 5 row. It never clears list, so callers must clear
     * it first, as setData does.
     */
    private void handleData() {
        tv_hbname.setText("" + hbDetailBean.getComboName());
        BaseHbgDetailBean baseHbgDetailBean = new BaseHbgDetailBean();
        baseHbgDetailBean.setHbgType(1);
        list.add(baseHbgDetailBean);
        HbgDetailBean1 hbgDetailBean1 = new HbgDetailBean1();
        hbgDetailBean1.setHbgType(2);
        hbgDetailBean1.setTitle("绘本故事简介");
        list.add(hbgDetailBean1);
        handleDatatype3(list);
        HbgDetailBean1 hbgDetailBean2 = new HbgDetailBean1();
        hbgDetailBean2.setHbgType(2);
        hbgDetailBean2.setTitle("绘本知识内容");
        list.add(hbgDetailBean2);
        HbgDetailBean4 oBaseHbgDetailBean = new HbgDetailBean4();
        oBaseHbgDetailBean.setHbgType(4);
        oBaseHbgDetailBean.setHbzt(hbDetailBean.getThemeCount());
        oBaseHbgDetailBean.setCych(hbDetailBean.getCommonWordCount());
        oBaseHbgDetailBean.setTzch(hbDetailBean.getExtWordCount());
        oBaseHbgDetailBean.setYyjx(hbDetailBean.getSentenceCount());
        list.add(oBaseHbgDetailBean);
        HbgDetailBean1 hbgDetailBean3 = new HbgDetailBean1();
        hbgDetailBean3.setHbgType(2);
        hbgDetailBean3.setTitle("分享互动,人气提升");
        list.add(hbgDetailBean3);
        BaseHbgDetailBean baseHbgDetailBean1 = new BaseHbgDetailBean();
        baseHbgDetailBean1.setHbgType(5);
        list.add(baseHbgDetailBean1);
    }

    // Groups the books into rows of two, numbering each book
    private void handleDatatype3(List<BaseHbgDetailBean> list) {
        // The row count is the book count halved and rounded up: 5 books give 5 / 2 + 1 = 3 rows,
        // 4 books give 2, and no books give none.
        int mygRownun = 0;
        if (hbDetailBean.getBooks().size() % 2 == 0)
            mygRownun = hbDetailBean.getBooks().size() / 2;
        else
            mygRownun = hbDetailBean.getBooks().size() / 2 + 1;
        int shift = 2;
        for (int j = 0; j < mygRownun; j++) {
            HbgDetailBean3 myabasebean = new HbgDetailBean3();
            myabasebean.setHbgType(3);
            // Row j covers indices 2j and 2j+1. With 5 books the last row tries 4 and 5 and keeps
            // only 4, so it holds a single book.
            for (int g = shift * j; g < shift * j + shift; g++) {
                if (g < hbDetailBean.getBooks().size()) {
                    // Numbers start at 1 and are written onto the book beans themselves, so the
                    // fifth book gets 5.
                    hbDetailBean.getBooks().get(g).setNumber(g + 1);
                    myabasebean.getList().add(hbDetailBean.getBooks().get(g));
                }
            }
            list.add(myabasebean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_buy:
                // The panel is hidden before the listener is called, so it is already gone when
                // the listener runs.
                view.setVisibility(View.GONE);
                if (buttonClick != null)
                    buttonClick.sure(hbDetailBean.getComboName());
                break;
            case R.id.img_close:
                view.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Makes the panel visible again and rebuilds every row from the given bean, replacing the
     * previous contents instead of adding to them.
     */
    public void setData(HbDetailBean hbDetailBean) {
        view.setVisibility(View.VISIBLE);
        this.hbDetailBean = hbDetailBean;
        list.clear();
        handleData();
        initRecycle();

    }

    private void initRecycle() {
        // The adapter and layout manager are created only on the first call. Later calls just
        // notify the existing adapter after list has been rebuilt.
        if (adapter == null) {
            adapter = new HbgDetailTypeAdapter(context, list);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * Optional. When it is null, the buy button still hides the panel.
     */
    ButtonClick buttonClick;

    public interface ButtonClick {
        void sure(String packagetName);
    }

    public ButtonClick getButtonClick() {
        return buttonClick;
    }

    public void setButtonClick(ButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }
}
