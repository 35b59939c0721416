/*
 * Builds the picture-book hall page as a vertical list of rows whose kind comes from each
 * NewHbgBean's type: a top spacer, shelf rows that each nest a three-column grid of
 * Hbg2LevelType2Adapter, and a bottom row. Shelf rows pick their background from their row index,
 * put pageTitle above row 1, and pass the adapter's postion and the row index down to the nested
 * adapter. The nested adapter uses those two values to decide where the activity's guide appears.
 * The list is kept by reference, so changes the owner makes need the usual notify calls.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.hbg.NewHbgBean;
import com.al.education.utils.DpTools;

import java.util.List;

/**
 * 绘本馆适配器
 */
public class HbgAdapter extends RecyclerView.Adapter<HbgAdapter.BaseHolerView> {

    /**
     * Shown only in row 1's title, so a new value appears when that row is next bound.
     */
    String pageTitle;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public BaseHolerView onCreateViewHolder(ViewGroup parent, int viewType) {
        return creatHolder(viewType);
    }

    /**
     * Maps view types to holders: 1 is the top spacer, 2, 4 and 5 are shelves, 3 is the bottom
     * row, and 27 is another top layout. Any other type returns null, so every bean's type must be
     * one of these values.
     */
    private BaseHolerView creatHolder(int viewType) {
        switch (viewType) {
            case 1:
                return new MyHodlerType1(LayoutInflater.from(context).inflate(R.layout.hbg_item_top, null));
            case 2:
            case 4:
            case 5:
                return new MyHodlerType2(LayoutInflater.from(context).inflate(R.layout.hbg_item_center, null));
            case 3:
                return new MyHodlerType3(LayoutInflater.from(context).inflate(R.layout.hbg_item_bottom, null));
            case 27:
                return new MyHodlerType0(LayoutInflater.from(context).inflate(R.layout.hbg_item_top27, null));
        }
        return null;
    }

    Context context;
    List<NewHbgBean> list;
    /**
     * Passed to every nested adapter as its praent, and Hbg2LevelType2Adapter shows the guide only
     * when this is 0.
     */
    int postion = -99;

    public HbgAdapter(Context context, List<NewHbgBean> list, String pageTitle, int postion) {
        this.context = context;
        this.list = list;
        this.pageTitle = pageTitle;
        this.postion = postion;
    }

    @Override
    public void onBindViewHolder(BaseHolerView holder, int position) {
        holder.setData(position, list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row kinds come straight from the bean, so the same type values drive holder creation here
     * and the background choice in MyHodlerType2.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    abstract class BaseHolerView extends RecyclerView.ViewHolder {
        public BaseHolerView(View itemView) {
            super(itemView);
        }

        public abstract void setData(int postion, NewHbgBean bean);

    }

    class MyHodlerType1 extends BaseHolerView {

        View v_top;

        public MyHodlerType1(View itemView) {
            super(itemView);
            v_top = (View) itemView.findViewById(R.id.v_top);
            // The height is a quarter of the screen height plus 63dp, in integer pixels; for a
            // 1920 px screen that is 1920 / 2 / 2 = 480 px plus dp2px(63). It is set once at
            // creation because this holder binds nothing.
            v_top.getLayoutParams().height = MyApplication.getApplication().getScreenH() / 2 / 2 + DpTools.dp2px(63.0F);
        }

        @Override
        public void setData(int postion, NewHbgBean bean) {

        }
    }

    class MyHodlerType0 extends BaseHolerView {

        View v_top;

        public MyHodlerType0(View itemView) {
            super(itemView);
            v_top = (View) itemView.findViewById(R.id.v_top);
        }

        @Override
        public void setData(int postion, NewHbgBean bean) {

        }
    }

    class MyHodlerType2 extends BaseHolerView {

        RecyclerView recyclerView;
        private Hbg2LevelType2Adapter hbg2LevelAdapter;
        /**
         * Row index that the current child adapter was built for. The value -1 means none yet, so
         * the first bind always builds one.
         */
        private int adapterRow = -1;
        private FrameLayout roootView;
        private TextView title;

        public MyHodlerType2(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
            roootView = itemView.findViewById(R.id.roootView);
            title = itemView.findViewById(R.id.title);
        }

        @Override
        public void setData(int postion, NewHbgBean bean) {
            // Type-based background. For any row above 0 the index checks below replace it, so
            // this choice lasts only on row 0.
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
            // The child adapter is built again whenever the holder moves to another row. Binds to
            // the same row only swap its list, so the praent and child values stay matched.
            if (hbg2LevelAdapter == null || adapterRow != postion) {
                adapterRow = postion;
                hbg2LevelAdapter = new Hbg2LevelType2Adapter(bean.getBean(), context, HbgAdapter.this.postion, postion);
                // Three columns per shelf.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(hbg2LevelAdapter);
            } else {
                hbg2LevelAdapter.setList(bean.getBean());
                hbg2LevelAdapter.notifyDataSetChanged();
            }
            // The title is hidden first because holders are reused, and a title shown for row 1
            // would otherwise stay on whatever row this holder binds next.
            title.setVisibility(View.GONE);


            // Rows are styled by index: row 1 gets the first-shelf image and the title, the row at
            // list.size() - 2 gets the last-shelf image, and the rest get the middle image. With 6
            // rows, row 1 is first, rows 2 and 3 are middle, and row 4 is last. Row 1 is tested
            // first, so with 3 rows it keeps the first-shelf image.
            if (postion > 0) {
                if (postion == 1) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(pageTitle);
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf1);
                } else if (postion == list.size() - 2) {
                    roootView.setBackgroundResource(R.mipmap.ic_bookshelf3);
                } else roootView.setBackgroundResource(R.mipmap.ic_bookshelf2);
            }
        }
    }

    /**
     * Bottom row, whose layout is static and binds nothing.
     */
    class MyHodlerType3 extends BaseHolerView {

        public MyHodlerType3(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position, NewHbgBean bean) {
        }

    }

}
