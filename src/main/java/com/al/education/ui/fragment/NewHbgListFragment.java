/*
 * Builds one tab of the picture-book library. It fetches the combos of one level and turns them
 * into sectioned rows for HbgAdapter. The two-argument constructor stores the level bean and tab
 * index in the arguments, and initView reads them back before getData runs. On success, getData
 * wraps the combos in a TypeListBean named after the level and calls setData. setData rebuilds the
 * list as a header row, the combos cut into blocks of nine, and a footer row, then creates or
 * refreshes the adapter.
 */
package com.al.education.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.HbgLevelBean;
import com.al.education.bean.hbg.HbgBag;
import com.al.education.bean.hbg.NewHbgBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.HbgAdapter;

import java.util.ArrayList;
import java.util.List;

//hbg 数据结构是这样的一个最大的父级  下边有很多的子元素  所以说就是每个
public class NewHbgListFragment extends BaseMvpFragment {
    public RecyclerView mRecyclerView;
    public HbgAdapter hbgAdapter;
    public List<NewHbgBean> list = new ArrayList<>();

    /**
     * Holds -99 until initView reads the index from the arguments. It is passed to the adapter
     * only when the adapter is first created.
     */
    public int postion = -99;
    public List<HbgBag.TypeListBean.CombosBean> combosBeanList;
    HbgBag.TypeListBean typeListBean;
    HbgLevelBean HbgLevelBean;      //绘本馆一级菜单的数据

    // The system re-creates this fragment through this constructor; its fields come back from the arguments.
    public NewHbgListFragment() {
    }

    /**
     * The values are also saved in the arguments because that is what lets initView restore them.
     */
    public NewHbgListFragment(int index, HbgLevelBean bean) {
        this.postion = index;
        this.HbgLevelBean = bean;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("bean", bean);
        setArguments(bundle);
    }

    public void setData(HbgBag.TypeListBean typeListBean) {
        this.typeListBean = typeListBean;
        // The list is cleared before the null check, so a null argument leaves it empty without
        // updating the adapter.
        list.clear();
        if (typeListBean == null) {
            return;
        }
        initData();
        setDataToView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_newhbglist;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    protected void initView(View view) {
        // getData dereferences HbgLevelBean, so it must be restored from the arguments first.
        postion = getArguments().getInt("index");
        HbgLevelBean = (HbgLevelBean) getArguments().getSerializable("bean");
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        getData();
    }

    public void getData() {
        ApiRepository.getInstance().levelCombos(getActivity(), getLt(), HbgLevelBean.getId() + "", new RetrofitCallback<List<HbgBag.TypeListBean.CombosBean>>() {
            @Override
            public void onSuccess(ResultModel<List<HbgBag.TypeListBean.CombosBean>> model) {
                combosBeanList = model.getData();
                HbgBag.TypeListBean typeListBean = new HbgBag.TypeListBean();
                typeListBean.setCombos(model.getData());
                typeListBean.setTypeName(HbgLevelBean.getLevelName());
                setData(typeListBean);
            }

            @Override
            public void onFailed(ErrorModel model) {
            }
        });
    }

    private void setDataToView() {
        // The adapter is created only on the first setData. Later calls reuse it, changing just
        // the title and notifying it of the rebuilt list; the tab index is not passed again.
        if (hbgAdapter == null) {
            hbgAdapter = new HbgAdapter(getActivity(), list, typeListBean != null ? typeListBean.getTypeName() : "", postion);
            LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mRecyclerView.setAdapter(hbgAdapter);
        } else {
            hbgAdapter.setPageTitle(typeListBean != null ? typeListBean.getTypeName() : "");
            hbgAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {
        // Rows are added in order: a type 1 header, the sections from getCenterData, then a type 3
        // footer, so the footer always comes last.
        NewHbgBean topStrBean = new NewHbgBean();
        topStrBean.setType(1);
        list.add(topStrBean);
        /*绘本馆显示头部的 似书架或者无数据*/
        /*绘本精选样式和数据*/
        getCenterData();
        /*设置最底部的信息*/
        NewHbgBean bottomStr = new NewHbgBean();
        bottomStr.setType(3);
        list.add(bottomStr);     //数据显示为  底部的部分
    }

    private void getCenterData() {
        Log.e("======size==>", "====>" + (typeListBean.getCombos() != null ? typeListBean.getCombos().size() : 0));
        // No combos yields a single type 4 row holding an empty list. Otherwise the top, center
        // and bottom handlers split the combos in index order.
        if (typeListBean.getCombos() == null || typeListBean.getCombos().size() == 0) {
            handleNoData();        //处理无数据
        } else {
            handleTop();
            handleCenter();
            handleBottom();
        }
    }

    private void handleBottom() {
        // Remainder row (type 5). With 10 to 17 combos it holds items 9 onward. With more than 18
        // it holds the items left after the last full block of nine: for example, 25 combos gives
        // 25 - 25 % 9 = 18, so items 18 to 24. Exactly 18, or any multiple of nine, adds no row
        // here.
        if (typeListBean.getCombos().size() > 9 && typeListBean.getCombos().size() < 18) {
            int surPlusSize = 9;
            NewHbgBean newHbgBean = new NewHbgBean();
            newHbgBean.setType(5);
            List<HbgBag.TypeListBean.CombosBean> sideList = new ArrayList<>();
            for (int i = surPlusSize; i < typeListBean.getCombos().size(); i++) {
                sideList.add(typeListBean.getCombos().get(i));
            }
            newHbgBean.setBean(sideList);
            list.add(newHbgBean);
        } else if (typeListBean.getCombos().size() > 18) {
            if (typeListBean.getCombos().size() % 9 > 0) {   //这个样式是 一半左一半右的
                int surPlusSize = typeListBean.getCombos().size() - typeListBean.getCombos().size() % 9;
                NewHbgBean newHbgBean = new NewHbgBean();
                newHbgBean.setType(5);
                List<HbgBag.TypeListBean.CombosBean> sideList = new ArrayList<>();
                for (int i = surPlusSize; i < typeListBean.getCombos().size(); i++) {
                    sideList.add(typeListBean.getCombos().get(i));
                }
                newHbgBean.setBean(sideList);
                list.add(newHbgBean);
            }
        }
    }

    private void handleCenter() {
        // Adds full nine-item rows (type 2) after the first nine. The number of rows is (size - 9)
        // / 9: 25 combos gives 16 / 9 = 1 row with items 9 to 17, and 27 gives 2 rows covering
        // items 9 to 26. Below 18 combos nothing is added.
        if (typeListBean.getCombos().size() >= 18) {
            int intt = (typeListBean.getCombos().size() - 9) / 9;
            for (int i = 1; i <= intt; i++) {
                NewHbgBean newHbgBean = new NewHbgBean();
                newHbgBean.setType(2);
                List<HbgBag.TypeListBean.CombosBean> sideList = new ArrayList<>();
                for (int j = 0; j < 9; j++) {
                    sideList.add(typeListBean.getCombos().get(i * 9 + j));
                }
                newHbgBean.setBean(sideList);
                list.add(newHbgBean);
            }
        }
    }

    private void handleNoData() {
        NewHbgBean topStrBean = new NewHbgBean();
        topStrBean.setType(4);
        topStrBean.setBean(new ArrayList<HbgBag.TypeListBean.CombosBean>());   //暂无数据 传一个空的list进去
        list.add(topStrBean);
    }

    private void handleTop() {
        NewHbgBean topStrBean = new NewHbgBean();
        topStrBean.setType(4);        //表示顶部热门
        // This local list hides the field, so the row is added through this.list. It takes at most
        // the first nine combos, and fewer when the level has less.
        List<HbgBag.TypeListBean.CombosBean> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (i < typeListBean.getCombos().size()) {
                list.add(typeListBean.getCombos().get(i));
            }
        }
        topStrBean.setBean(list);
        this.list.add(topStrBean);
    }

    @Override
    protected void reloadingData() {

    }
}
