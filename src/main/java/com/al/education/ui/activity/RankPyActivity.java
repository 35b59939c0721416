/*
 * Shows a ranking list inside a fragment. getData requests the ranking for the logged-in user with
 * the current listType and dateType, and initList turns the reply into rows: a pycType-1 row, a
 * pycType-2 row for the current user, a pycType-3 row, then the ranked entries. It also fills
 * listTop with the first three entries, padding with placeholders when there are fewer. The same
 * TempList and listTop instances go to every RankPycAdapter built here, so later refreshes change
 * them in place and then notify. The adapter calls back through check, dzLisenter, jumpPy and
 * jumpCard, and a scroll listener pins a copy of row 1 in fl_temp once that row scrolls above the
 * top.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.HbgShareBean;
import com.al.education.bean.RankPycBean;
import com.al.education.bean.RankPycBeanAll;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.RankPycAdapter;
import com.al.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

public class RankPyActivity extends BaseMvpFragment implements RankPycAdapter.checkLisenter {

    RecyclerView recyclerView;
    RankPycAdapter adapter;
    TextView tv_name, tv_rank, tv_flower_num;
    FrameLayout fl_temp;
    ImageView imageView, img;
    LinearLayoutManager layoutManager;
    /**
     * Numeric string sent as "type". It is parsed with Integer.parseInt for adapter.setType and
     * setUserInfo, so it must stay a number; setUserInfo handles 0, 1 and 2.
     */
    private String listType;
    /**
     * Current user's rank entry. setUser always sets it before initList reads it to build the
     * pycType-2 row.
     */
    RankPycBeanAll.CurrentUserRankBean user;
    /**
     * Scope sent as "rankScope". It starts as "ALL" and only getDatapro changes it.
     */
    String dateType = "ALL";
    /**
     * Rows backing the list adapter, ordered as built in initList or setDefaultData.
     */
    List<RankPycBean> TempList = new ArrayList<>();

    /**
     * The three podium entries passed to the adapter alongside TempList.
     */
    List<RankPycBean> listTop = new ArrayList<>();

    /**
     * Notice text the current adapter was built with. initList compares it to decide whether a new
     * adapter is needed.
     */
    private String notice;
    /**
     * Set once the scroll listener is attached, so rebuilding the adapter never stacks a second
     * listener.
     */
    private boolean scrollLisenterAdded;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_rank;
    }


    @Override
    public void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 30 off-screen rows bound, so scrolling back to them does not rebind them.
        recyclerView.setItemViewCacheSize(30);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_rank = rootView.findViewById(R.id.tv_rank);
        tv_flower_num = rootView.findViewById(R.id.tv_flower_num);
        imageView = rootView.findViewById(R.id.img_head);
        fl_temp = rootView.findViewById(R.id.fl_temp);
        img = rootView.findViewById(R.id.img);
        GlideUtils.getIns().loadImgNoChange(img, R.mipmap.ic_redstar);
        // The first load always uses list type 0. Later types come from the adapter through check.
        listType = "0";
        getData();
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        new VerticalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(recyclerView), 1.5f, 1, -2.0f);
    }

    /**
     * Reloads the ranking for the current listType and dateType. Both outcomes end by rebuilding
     * the rows, through initList or setDefaultData.
     */
    private void getData() {
        RequestParams params = RequestParams.create();
        params.put("userId", Integer.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()));
        params.put("type", listType);
        params.put("rankScope", dateType);
        ApiRepository.getInstance().rankBabyTalk(getLt(), params, new RetrofitCallback<RankPycBeanAll>() {
            @Override
            public void onSuccess(ResultModel<RankPycBeanAll> model) {

                // A null payload shows the empty-ranking message. Any payload clears the error
                // state, even one with an empty rank list.
                if (model.getData() == null) {
                    showError(6, "暂无排行");
                } else {
                    showError(99, "");
                }
                hideLoading();

                // Empties the shared lists and applies the new type to the existing adapter before
                // refilling. This removes the old rows even when the reply leads to the
                // placeholder path.
                if (adapter != null) {
                    TempList.clear();
                    listTop.clear();
                    adapter.setType(Integer.parseInt(listType));
                    adapter.notifyDataSetChanged();
                }

                // With no payload, the list shrinks to a single pycType-1 row with no notice.
                if (model.getData() == null) {
                    setDefaultData("");
                    return;
                }
                initList(model.getData().getRankList(), model.getData().getCurrentUserRank(), model.getData().getNotice());
            }

            @Override
            public void onFailed(ErrorModel model) {
                // Error code 201 is shown like an empty ranking, and other errors show the server
                // message. Both leave the single placeholder row.
                if (model.getErrorCode() == 201) {
                    showError(6, "暂无排行");
                } else {
                    showError(1, model.getErrorMsg());
                }
                setDefaultData("");
            }
        });
    }

    /**
     * Public entry for changing the date scope. listType is kept, and the ranking is fetched
     * again.
     */
    public void getDatapro(String dateType) {
        this.dateType = dateType;
        getData();
    }

    /**
     * Always builds a new adapter over a one-row TempList and records s as the notice. Position 1
     * then has no row, so the scroll listener returns early and nothing is pinned.
     */
    private void setDefaultData(String s) {
        TempList.clear();
        RankPycBean bean = new RankPycBean();
        bean.setPycType(1);

        TempList.add(bean);
        adapter = new RankPycAdapter(getActivity(), TempList, listTop, s);
        notice = s;
        adapter.setCheckLisenter(this);
        recyclerView.setAdapter(adapter);
        handelRecylerLisenter();
    }

    /**
     * A null or empty list falls back to setDefaultData with the notice. Otherwise the user row,
     * the podium and the full row list are rebuilt.
     */
    private void initList(List<RankPycBean> list, RankPycBeanAll.CurrentUserRankBean user, String s) {
        if (list == null || list.size() == 0) {
            setDefaultData(s);
        } else {
            setUser(user);

            listTop.clear();

            // With more than three entries the first three are used as they are. With three or
            // fewer the loop pads: two entries give [e0, e1, placeholder], where the placeholder
            // has rank 3, score "0", pycType 0 and extendInt -999.
            if (list.size() > 3) {
                listTop.add(list.get(0));
                listTop.add(list.get(1));
                listTop.add(list.get(2));
            } else {

                for (int i = 0; i < 3; i++) {

                    if (i < list.size()) {
                        listTop.add(list.get(i));
                    } else {
                        RankPycBean bean = new RankPycBean();
                        bean.setUserName("");
                        bean.setScore("0");
                        bean.setHeadImg("");
                        bean.setPycType(0);
                        bean.setRankingNum(i + 1);
                        bean.setExtendInt(-999);
                        listTop.add(bean);
                    }
                }
            }

            // The three rows that come before the ranked entries. bean1 copies every shown field
            // of this.user, so the user row matches the header set by setUserInfo.
            RankPycBean bean = new RankPycBean();
            bean.setPycType(1);

            RankPycBean bean1 = new RankPycBean();
            bean1.setPycType(2);
            if (this.user == null) {
                this.user = new RankPycBeanAll.CurrentUserRankBean();
                this.user.setScore("0");
                this.user.setHeadImg("");
                this.user.setRank(1);
                this.user.setUserName("");
                this.user.setRankChange(0);
                this.user.setRankChange(0);
                this.user.setUserCardUrl("myself");
            }
            bean1.setScore(this.user.getScore());
            bean1.setHeadImg(this.user.getHeadImg());
            bean1.setRankingNum(this.user.getRank());
            bean1.setUserName(this.user.getUserName());
            bean1.setRankChange(this.user.getRankChange());
            bean1.setUserCardUrl(this.user.getUserCardUrl());
            bean1.setUserId(this.user.getUserId());
            RankPycBean bean2 = new RankPycBean();
            bean2.setPycType(3);

            // Ranks are renumbered from list position, overwriting any server value; the fourth
            // entry becomes 4. listTop holds the same objects, so the podium entries become 1, 2
            // and 3.
            for (int i = 0; i < list.size(); i++) {
                RankPycBean item = list.get(i);
                item.setRankingNum(i + 1);
            }
            // Final order is bean, bean1, bean2, then the entries from position 3 on. The scroll
            // listener relies on the user row sitting at position 1.
            TempList.clear();
            TempList.add(bean);
            TempList.add(bean1);
            TempList.add(bean2);
            TempList.addAll(list);

            // The notice s reaches the adapter only when the adapter is created here. An existing
            // adapter is reused and only notified unless the notice changed.
            fl_temp.removeAllViews();
            // fl_temp was just emptied, so the next scroll binds a fresh copy of position 1
            // showing the updated user row.
            if (adapter == null || !TextUtils.equals(notice, s)) {
                adapter = new RankPycAdapter(getActivity(), TempList, listTop, s);
                adapter.setType(Integer.parseInt(listType));
                notice = s;
                adapter.setCheckLisenter(this);
                recyclerView.setAdapter(adapter);
                handelRecylerLisenter();
            }
            // For a reused adapter this is the only refresh, because its lists were changed in
            // place.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the rank entry and fills the header views from it. With no entry from the server it
     * builds one with score "0", rank 60, and the login user's English name and photo.
     */
    private void setUser(RankPycBeanAll.CurrentUserRankBean user) {
        if (user == null) {
            RankPycBeanAll.CurrentUserRankBean bean = new RankPycBeanAll.CurrentUserRankBean();
            bean.setScore("0");
            bean.setRank(60);
            bean.setUserName(MyApplication.getApplication().getLoginBean().getUser().getEnName() + "");
            bean.setHeadImg(MyApplication.getApplication().getLoginBean().getUser().getPhoto() + "");
            this.user = bean;
            setUserInfo(this.user);
        } else {
            this.user = user;
            setUserInfo(user);
        }
    }

    /**
     * Adds the scroll listener once. Later calls do nothing.
     */
    private void handelRecylerLisenter() {
        if (scrollLisenterAdded) {
            return;
        }
        scrollLisenterAdded = true;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 1 is the current user's row. findViewByPosition returns null when that
                // row is not laid out, such as in the one-row placeholder list.
                View view = layoutManager.findViewByPosition(1);
                if (view == null) {
                    return;
                }
                // A copy of the row is bound into fl_temp only while fl_temp is empty, so it holds
                // at most one child (the row itself has the list as its parent).
                if (fl_temp.getChildCount() <= 0) {
                    RecyclerView.Adapter rows = recyclerView.getAdapter();
                    // Creates a separate holder of the same view type and binds position 1 into
                    // it, so the pinned copy shows the same content without taking the real row
                    // out of the list.
                    RecyclerView.ViewHolder pinned = rows.createViewHolder(recyclerView, rows.getItemViewType(1));
                    rows.bindViewHolder(pinned, 1);
                    fl_temp.addView(pinned.itemView);
                }

                // A negative top means the row's upper edge has scrolled above the list; at -20 px
                // the copy shows, and at 0 or more it hides.
                if (view.getTop() < 0) {
                    // Visibility changes only when it differs, since this runs on every scroll
                    // event.
                    if (fl_temp.getVisibility() != View.VISIBLE) {
                        fl_temp.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fl_temp.getVisibility() != View.GONE) {
                        fl_temp.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void reloadingData() {

    }

    @Override
    public void check(String type) {

        listType = type;

        getData();
    }

    @Override
    public void dzLisenter(RankPycBean babyBean) {
        RequestParams params = RequestParams.create();
        params.put("rankId", babyBean.getId() + "");
        params.put("type", listType);
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId() + "");
        ApiRepository.getInstance().rankThumbs(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                /**不做处理*/
            }

            @Override
            public void onFailed(ErrorModel model) {
                if (babyBean.isThumbsUp()) {
                    ToastUtils.getIns().showMsg("取消点赞失败");
                }
                getData();
            }
        });
    }

    @Override
    public void jumpPy(RankPycBean babyBean) {
        ApiRepository.getInstance().getShareInfoType(getContext(), getLt(), "1", new RetrofitCallback<HbgShareBean>() {
            @Override
            public void onSuccess(ResultModel<HbgShareBean> model) {
                Intent intent = new Intent(getContext(), CommonShareWebViewActivity.class);
                // The index is appended as a query string. For example, share URL U and index 5
                // give U?dubbingIndex=5, and the same value goes in as shareUrl.
                intent.putExtra(CommonShareWebViewActivity.WEB_KEY, model.getData().getShareUrl() + "?dubbingIndex=" + babyBean.getDubbingIndex());
                intent.putExtra("shareUrl", model.getData().getShareUrl() + "?dubbingIndex=" + babyBean.getDubbingIndex());
                intent.putExtra("shareTitle", model.getData().getTitle());
                intent.putExtra("shareConent", model.getData().getShareInfo());
                intent.putExtra("dubbingIndex", babyBean.getDubbingIndex());
                startActivity(intent);
            }

            @Override
            public void onFailed(ErrorModel model) {
                ToastUtils.getIns().showMsg(model.getErrorMsg() + "");
            }
        });
    }

    @Override
    public void jumpCard(RankPycBean babyBean) {
        showLoading();

        ApiRepository.getInstance().getShareInfoType(getContext(), getLt(), "4", new RetrofitCallback<HbgShareBean>() {
            @Override
            public void onSuccess(ResultModel<HbgShareBean> model) {
                hideLoading();
                Intent intent = new Intent(getContext(), CommonNewShareWebViewActivity.class);
                intent.putExtra(CommonNewShareWebViewActivity.SHARE_TYPE, 4);
                intent.putExtra("SHARE_TYPE_IC", 3);
                intent.putExtra(CommonNewShareWebViewActivity.WEB_KEY, model.getData().getShareUrl());
                startActivity(intent);
            }

            @Override
            public void onFailed(ErrorModel model) {
                ToastUtils.getIns().showMsg(model.getErrorMsg() + "");
                hideLoading();
            }
        });
    }

    /**
     * Score text depends on listType: 0 appends "分", 1 appends "分钟", and 2 prefixes "X" and shows
     * the star icon. Any other value leaves the icon and score text as they were. The rank label
     * is the same fixed text whatever the rank.
     */
    public void setUserInfo(RankPycBeanAll.CurrentUserRankBean user) {
        switch (Integer.parseInt(listType)) {
            case 0:
                img.setVisibility(View.GONE);
                tv_flower_num.setText(user.getScore() + "分");
                break;
            case 1:
                img.setVisibility(View.GONE);
                tv_flower_num.setText(user.getScore() + "分钟");
                break;
            case 2:
                img.setVisibility(View.VISIBLE);
                tv_flower_num.setText("X" + user.getScore());
                break;
        }
        tv_name.setText(user.getUserName());
        tv_rank.setText("未上榜");
        GlideUtils.getIns().loadImgCirle(imageView, user.getHeadImg());


    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
}
