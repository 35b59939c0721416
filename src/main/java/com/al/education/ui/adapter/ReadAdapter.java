/*
 * Builds the vertical bookshelf page from a list of rows whose type field picks the layout: 27 a
 * top book, 1 the cover, 2, 4 and 5 a shelf, and 3 the bottom cover. getItemViewType returns that
 * type, creatHolder maps it to a holder class, and onBindViewHolder passes the position and bean
 * to that holder's setData. Each shelf holder owns a nested four-column Read2LevelAdapter for its
 * books and picks its background from its position, showing the page title only on the row at
 * position 1. The holder bound at position 1 is kept in holerView for outside access.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.hbg.NewHbg2Bean;
import com.al.education.utils.DpTools;

import java.util.List;

/**
 * 书架数据适配器
 */
public class ReadAdapter extends RecyclerView.Adapter<ReadAdapter.BaseHolerView> {
    Context context;
    List<NewHbg2Bean> list;
    /**
     * Set when position 1 is bound. The cast expects the row there to be a shelf type (2, 4 or 5),
     * the only types that get a MyHodlerType2.
     */
    public MyHodlerType2 holerView;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Shown by the shelf row at position 1. A new value takes effect the next time that row is
     * bound.
     */
    String pageTitle;

    public ReadAdapter(Context context, List<NewHbg2Bean> list, String pageTitle) {
        this.context = context;
        this.list = list;
        this.pageTitle = pageTitle;
    }


    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup viewGroup, int i) {
        return creatHolder(i);
    }

    /**
     * Any type without a case, such as 0, makes this return null.
     */
    private BaseHolerView creatHolder(int i) {
        Log.e("------>", i + "");
        switch (i) {
            case 27://头部书
                return new MyHodlerType0(LayoutInflater.from(context).inflate(R.layout.hbg_item_top27, null));
            case 1://封面

                return new MyHodlerType1(LayoutInflater.from(context).inflate(R.layout.hbg_item_top, null));
            case 2://书架
            case 5:
            case 4:
                return new MyHodlerType2(LayoutInflater.from(context).inflate(R.layout.hbg_item_center, null));
            case 3://底部的书盖
                return new MyHodlerType3(LayoutInflater.from(context).inflate(R.layout.hbg_item_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolerView hodler, int position) {
        if (position == 1) {
            holerView = (MyHodlerType2) hodler;
        }
        hodler.setData(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }


    /**
     * 头部书籍
     */
    class MyHodlerType0 extends BaseHolerView {
        View v_top;

        public MyHodlerType0(View view) {
            super(view);
            v_top = view.findViewById(R.id.v_top);
        }

        @Override
        public void setData(int position, NewHbg2Bean bean) {

        }
    }

    /**
     * 封面
     */
    class MyHodlerType1 extends BaseHolerView {
        View v_top;

        public MyHodlerType1(View view) {
            super(view);
            v_top = view.findViewById(R.id.v_top);
            ViewGroup.LayoutParams params = v_top.getLayoutParams();
            // Height is a quarter of the screen height plus 63 dp, so on a 1920 px tall screen it
            // is 480 px plus the pixel value of 63 dp. The params object is changed in place in
            // the constructor, before the view is first laid out.
            params.height = MyApplication.getApplication().getScreenH() / 2 / 2 + DpTools.dp2px(63);
        }

        @Override
        public void setData(int position, NewHbg2Bean bean) {

        }
    }

    /**
     * 书架
     */
    public class MyHodlerType2 extends BaseHolerView {
        RecyclerView recyclerView;
        private FrameLayout roootView;
        private TextView title;
        /**
         * Created on the first bind of this holder and reused on later binds, since RecyclerView
         * recycles the holder for other shelf rows.
         */
        public Read2LevelAdapter hbg2LevelAdapter;


        public MyHodlerType2(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
            roootView = (FrameLayout) view.findViewById(R.id.roootView);
            title = (TextView) view.findViewById(R.id.title);
        }

        public Read2LevelAdapter getHbg2LevelAdapter() {
            return hbg2LevelAdapter;
        }

        @Override
        public void setData(int position, NewHbg2Bean bean) {
            // The type gives a first background, which the position rules below override for every
            // position above 0. Type 5 matches no case.
            switch (bean.getType()) {
                case 2:
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf2);
                    break;
                case 3:
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf3);
                    break;
                case 4:
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf1);
                    break;
            }

            // A recycled holder keeps its grid and only swaps the book list. The nested adapter
            // therefore keeps the row index from its first bind.
            if (hbg2LevelAdapter == null) {
                hbg2LevelAdapter = new Read2LevelAdapter(bean.getBean(), context, position);
                GridLayoutManager manager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(hbg2LevelAdapter);
            } else {
                hbg2LevelAdapter.setList(bean.getBean());
                hbg2LevelAdapter.notifyDataSetChanged();
            }
            // The title is hidden first so that a recycled holder which once showed position 1
            // does not carry the title to another row.
            title.setVisibility(View.GONE);
            // With six rows (cover at 0, shelves at 1 to 4, bottom at 5), position 1 gets
            // ic_bookshelf1 and the title, position 4 (size minus 2) gets ic_bookshelf3, and
            // positions 2 and 3 get ic_bookshelf2. Position 1 is checked first, so in a three-row
            // list it keeps ic_bookshelf1.
            if (position > 0) {
                if (position == 1) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(pageTitle);
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf1);
                } else if (position == list.size() - 2) {
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf3);
                } else {
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf2);
                }
            }
        }
    }


    /**
     * 底部的书盖
     */
    class MyHodlerType3 extends BaseHolerView {
        public MyHodlerType3(View view) {
            super(view);
        }

        @Override
        public void setData(int position, NewHbg2Bean bean) {

        }
    }


    /**
     * Common parent of the four holders, so the adapter can bind any row through one setData call.
     */
    abstract class BaseHolerView extends RecyclerView.ViewHolder {

        public BaseHolerView(View view) {
            super(view);
        }

        public abstract void setData(int position, NewHbg2Bean bean);
    }
}
