/*
 * Drives a RecyclerView ranking screen whose rows are chosen by each bean's pycType: 1 is a top
 * block with up to three podium entries taken from listTop plus an optional notice banner, 2 is a
 * summary row with rank and rank change, 3 is a row that only sets a column label, and any other
 * value is a regular ranked row. The shared `type` field (0 score, 1 time, 2 stars) decides how
 * every holder formats scores and labels. Taps are forwarded to the checkLisenter callbacks or
 * open CommonNewShareWebViewActivity with a user card URL. A thumbs-up tap edits the bean in
 * place, and MyHandler redraws the whole list in one pass after the taps stop.
 */
package com.al.education.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.bean.RankPycBean;
import com.al.education.ui.activity.CommonNewShareWebViewActivity;
import com.al.education.utils.GlideUtils;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankPycAdapter extends RecyclerView.Adapter<RankPycAdapter.BaseHolerView> {
    Context context;
    /**
     * Drives both the item count and the view type of every row, so a top block only appears if
     * one entry in this list has pycType 1.
     */
    List<RankPycBean> list;
    /**
     * Read only by the top block holder, which binds the whole list at once whatever position it
     * sits at.
     */
    List<RankPycBean> listTop;
    /**
     * Notice text for the top block; a null or empty value hides the banner.
     */
    private String tongzhi;
    /**
     * Created in a field initializer with the no-argument Handler constructor, so the adapter must
     * be built on a thread that has a Looper.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * 0 得分 1 时长 2 星星
     */
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Only stores the mode; rows that are already bound keep their old formatting until the caller
     * refreshes the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    public RankPycAdapter(Context context, List<RankPycBean> list, List<RankPycBean> listTop, String tongzhi) {
        this.context = context;
        this.list = list;
        this.listTop = listTop;
        this.tongzhi = tongzhi;
    }

    @Override
    public BaseHolerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return creatHolder(viewType);
    }

    /**
     * Maps view types to layouts: 1 top block, 2 summary row, 3 label row, and anything else,
     * including 0, to the regular row.
     */
    private BaseHolerView creatHolder(int viewType) {
        BaseHolerView holder = null;
        switch (viewType) {
            case 1:
                holder = new MyHodlerType0(LayoutInflater.from(context).inflate(R.layout.rank_item_top_type2, null));
                break;
            case 2:
                holder = new MyHodlerType1(LayoutInflater.from(context).inflate(R.layout.rank_item_midle, null));
                break;
            case 3:
                holder = new MyHodlerType2(LayoutInflater.from(context).inflate(R.layout.rank_item_type2, null));
                break;
            default:
                holder = new MyHodlerType3(LayoutInflater.from(context).inflate(R.layout.rank_item_type3, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolerView holder, final int position) {
        if (holder instanceof MyHodlerType0) {
            ((MyHodlerType0) holder).setData(listTop);
        } else if (holder instanceof MyHodlerType1) {
            ((MyHodlerType1) holder).setData(list.get(position));
            ((MyHodlerType1) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkLisenter != null) {
                        checkLisenter.jumpCard(list.get(position));
                    }
                }
            });
        } else if (holder instanceof MyHodlerType2) {
            ((MyHodlerType2) holder).setData(list.get(position));
        } else if (holder instanceof MyHodlerType3) {
            ((MyHodlerType3) holder).setData(list.get(position));
            ((MyHodlerType3) holder).img_heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkLisenter != null) {
                        // The callback runs before the local toggle below, so it sees the bean's
                        // state from before the tap. Example: thumbsUp false with count 4 becomes
                        // count 5 and thumbsUp true.
                        checkLisenter.dzLisenter(list.get(position));
                        if (list.get(position).isThumbsUp()) {
                            list.get(position).setThumbsUpCount(list.get(position).getThumbsUpCount() - 1);
                        } else {
                            list.get(position).setThumbsUpCount(list.get(position).getThumbsUpCount() + 1);
                        }
                        list.get(position).setThumbsUp(!list.get(position).isThumbsUp());
                        // Removing the pending message before posting a new one means several taps
                        // within 550 ms lead to a single notifyDataSetChanged, 550 ms after the
                        // last tap.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 550);
                    }
                }
            });
            ((MyHodlerType3) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A user id that matches the entry at index 1 of list goes to jumpCard;
                        // any other user opens the web card page. Any exception, such as list
                        // having fewer than two entries, is swallowed and the tap does nothing.
                        if (list.get(position).getUserId() == list.get(1).getUserId()) {
                            checkLisenter.jumpCard(list.get(position));
                        } else {
                            Intent intent = new Intent(context, CommonNewShareWebViewActivity.class);
                            intent.putExtra("SHARE_TYPE_IC", 1);
                            intent.putExtra(CommonNewShareWebViewActivity.WEB_KEY, list.get(position).getUserCardUrl());
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            ((MyHodlerType3) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whole-row taps are forwarded only in score mode; in time and star modes they
                    // are ignored.
                    if (type == 0) {
                        if (checkLisenter != null) {
                            checkLisenter.jumpPy(list.get(position));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getPycType();
    }

    /**
     * Regular ranked row: avatar, name, rank number, formatted score and a thumbs-up button with
     * its count.
     */
    class MyHodlerType3 extends BaseHolerView {
        TextView tv_name, tv_rank, tv_dz, tv_flower_num;
        ImageView imageView, img;
        ShineButton img_heart;

        public MyHodlerType3(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_dz = itemView.findViewById(R.id.tv_dz);
            img_heart = itemView.findViewById(R.id.img_heart);
            tv_flower_num = itemView.findViewById(R.id.tv_flower_num);
            imageView = itemView.findViewById(R.id.img_head);
            img = itemView.findViewById(R.id.img);
            // The star icon is loaded once when the holder is created; setData only switches
            // whether it is visible.
            GlideUtils.getIns().loadImgNoChange(img, R.mipmap.ic_redstar);
        }

        public void setData(RankPycBean bean) {
            // Example for score "120": type 0 shows "120分", type 1 shows "120分钟", type 2 shows
            // "X120" with the star. Any other type leaves the score text and star exactly as the
            // recycled view last had them.
            switch (type) {
                case 0:
                    img.setVisibility(View.GONE);
                    tv_flower_num.setText(bean.getScore() + "分");
                    break;
                case 1:
                    img.setVisibility(View.GONE);
                    tv_flower_num.setText(bean.getScore() + "分钟");
                    break;
                case 2:
                    img.setVisibility(View.VISIBLE);
                    tv_flower_num.setText("X" + bean.getScore());
                    break;
            }
            // Concatenating with "" turns a null into the text "null" instead of passing null on.
            GlideUtils.getIns().loadImgCirle(imageView, bean.getHeadImg() + "");
            tv_name.setText(bean.getUserName() + "");
            tv_rank.setText(bean.getRankingNum() + "");
            // Set on every bind, so a recycled row never keeps another user's heart state.
            img_heart.setChecked(bean.isThumbsUp());
            tv_dz.setText("x" + bean.getThumbsUpCount());
        }
    }

    /**
     * Label row: only the tag text changes with the ranking mode.
     */
    class MyHodlerType2 extends BaseHolerView {
        TextView tag, tv_flower_num, tv_rank;

        public MyHodlerType2(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tag);
        }

        public void setData(RankPycBean bean) {
            switch (type) {
                case 0:
                    tag.setText("得分");
                    break;
                case 1:
                    tag.setText("时长");
                    break;
                case 2:
                    tag.setText("星星");
                    break;
            }
        }
    }

    /**
     * Summary row showing a name, a rank label and the rank change.
     */
    class MyHodlerType1 extends BaseHolerView {
        TextView tv_name, tv_flower_num, tv_rank, tv_tag, tv_upordown;
        ImageView imageView, img_upordown, img;
        LinearLayout ll_rank;

        public MyHodlerType1(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_rank = itemView.findViewById(R.id.ll_rank);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            img_upordown = itemView.findViewById(R.id.img_upordown);
            tv_upordown = itemView.findViewById(R.id.tv_upordown);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_flower_num = itemView.findViewById(R.id.tv_flower_num);
            imageView = itemView.findViewById(R.id.img_head);
            img = itemView.findViewById(R.id.img);
            GlideUtils.getIns().loadImgNoChange(img, R.mipmap.ic_redstar);
        }

        public void setData(RankPycBean bean) {
            switch (type) {
                case 0:
                    img.setVisibility(View.GONE);
                    tv_flower_num.setText(bean.getScore() + "分");
                    tv_tag.setText("我的\n得分");
                    break;
                case 1:
                    img.setVisibility(View.GONE);
                    tv_tag.setText("我的\n时长");
                    tv_flower_num.setText(bean.getScore() + "分钟");
                    break;
                case 2:
                    tv_tag.setText("我的\n星星");
                    img.setVisibility(View.VISIBLE);
                    tv_flower_num.setText("X" + bean.getScore());
                    break;
            }
            GlideUtils.getIns().loadImgCirle(imageView, bean.getHeadImg() + "");
            tv_name.setText(bean.getUserName() + "");
            // Ranks from 1 to 50 show as a place, for example 37 becomes "第37名"; 0 or anything
            // above 50, such as 51, shows the not-ranked label.
            if (bean.getRankingNum() == 0 || bean.getRankingNum() > 50) {
                tv_rank.setText("未上榜");
            } else {
                tv_rank.setText("第" + bean.getRankingNum() + "名");
            }
            // A change of zero hides the change area. A positive change shows the up icon with a
            // "+" prefix, so 3 becomes "+3". A negative value already has its minus sign, so -2
            // shows as "-2" with the down icon.
            if (bean.getRankChange() == 0) {
                //不变化
                ll_rank.setVisibility(View.GONE);
            } else if (bean.getRankChange() > 0) {
                ll_rank.setVisibility(View.VISIBLE);
                img_upordown.setImageResource(R.mipmap.ic_rank_up);
                tv_upordown.setTextColor(Color.parseColor("#FFC614"));
                tv_upordown.setText("+" + bean.getRankChange());
            } else {
                ll_rank.setVisibility(View.VISIBLE);
                img_upordown.setImageResource(R.mipmap.ic_rank_down);
                tv_upordown.setTextColor(Color.parseColor("#ED434C"));
                tv_upordown.setText("" + bean.getRankChange());
            }
        }
    }

    /**
     * Top block: three podium slots, a notice banner and the radio group that switches the ranking
     * mode.
     */
    class MyHodlerType0 extends BaseHolerView implements RadioGroup.OnCheckedChangeListener {
        LinearLayout ll_rank_2, ll_rank_1, ll_rank_3;
        TextView tv_flower1, tv_flower2, tv_flower3, tv_name1, tv_name2, tv_name3, tv_tongzhi;
        ImageView img1, img2, img3, xx1, xx2, xx3;
        FrameLayout ll_tongzhi;

        public MyHodlerType0(View itemView) {
            super(itemView);
            RadioGroup mRadioGroup = itemView.findViewById(R.id.mRadioGroup);
            // The listener is set once, when the holder is created, and fires for any change of
            // the checked button, including changes made in code.
            mRadioGroup.setOnCheckedChangeListener(this);
            tv_flower1 = itemView.findViewById(R.id.tv_flower1);
            ll_rank_2 = itemView.findViewById(R.id.ll_rank_2);
            tv_flower1 = itemView.findViewById(R.id.tv_flower1);
            ll_rank_1 = itemView.findViewById(R.id.ll_rank_1);
            ll_rank_3 = itemView.findViewById(R.id.ll_rank_3);
            tv_flower2 = itemView.findViewById(R.id.tv_flower2);
            tv_flower3 = itemView.findViewById(R.id.tv_flower3);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
            tv_name1 = itemView.findViewById(R.id.tv_name1);
            tv_name2 = itemView.findViewById(R.id.tv_name2);
            tv_name3 = itemView.findViewById(R.id.tv_name3);
            tv_tongzhi = itemView.findViewById(R.id.tv_tongzhi);
            ll_tongzhi = itemView.findViewById(R.id.ll_tongzhi);
            xx1 = itemView.findViewById(R.id.xx1);
            xx2 = itemView.findViewById(R.id.xx2);
            xx3 = itemView.findViewById(R.id.xx3);
        }

        public void setData(List<RankPycBean> listTop) {
            if (TextUtils.isEmpty(tongzhi)) {
                ll_tongzhi.setVisibility(View.GONE);
            } else {
                ll_tongzhi.setVisibility(View.VISIBLE);
                tv_tongzhi.setText(tongzhi);
            }

            // Slots past the end of listTop are left as they were. With two entries, for example,
            // the third slot's visibility is not touched. A slot whose entry has extendInt -999 is
            // hidden.
            if (listTop.size() >= 1) {
                if (listTop.get(0).getExtendInt() == -999) {
                    ll_rank_1.setVisibility(View.GONE);
                } else {
                    ll_rank_1.setVisibility(View.VISIBLE);
                }
            }

            if (listTop.size() >= 2) {
                if (listTop.get(1).getExtendInt() == -999) {
                    ll_rank_2.setVisibility(View.GONE);
                } else {
                    ll_rank_2.setVisibility(View.VISIBLE);
                }
            }

            if (listTop.size() >= 3) {
                if (listTop.get(2).getExtendInt() == -999) {
                    ll_rank_3.setVisibility(View.GONE);
                } else {
                    ll_rank_3.setVisibility(View.VISIBLE);
                }
            }

            // Podium scores go through handleScore, so 25300 in score mode shows "2w+分". Star mode
            // shows the star icons and no unit.
            switch (type) {
                case 0:
                    xx1.setVisibility(View.GONE);
                    xx2.setVisibility(View.GONE);
                    xx3.setVisibility(View.GONE);
                    if (listTop.size() > 0) {
                        tv_flower1.setText(handleScore(listTop.get(0).getScore()) + "分");
                        tv_name1.setText(listTop.get(0).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img1, listTop.get(0).getHeadImg());
                    }
                    if (listTop.size() > 1) {
                        tv_flower2.setText(handleScore(listTop.get(1).getScore()) + "分");
                        tv_name2.setText(listTop.get(1).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img2, listTop.get(1).getHeadImg());
                    }
                    if (listTop.size() > 2) {
                        tv_flower3.setText(handleScore(listTop.get(2).getScore()) + "分");
                        tv_name3.setText(listTop.get(2).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img3, listTop.get(2).getHeadImg());
                    }
                    break;
                case 1:
                    xx1.setVisibility(View.GONE);
                    xx2.setVisibility(View.GONE);
                    xx3.setVisibility(View.GONE);
                    if (listTop.size() > 0) {
                        tv_flower1.setText(handleScore(listTop.get(0).getScore()) + "分钟");
                        tv_name1.setText(listTop.get(0).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img1, listTop.get(0).getHeadImg());
                    }
                    if (listTop.size() > 1) {
                        tv_flower2.setText(handleScore(listTop.get(1).getScore()) + "分钟");
                        tv_name2.setText(listTop.get(1).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img2, listTop.get(1).getHeadImg());
                    }
                    if (listTop.size() > 2) {
                        tv_flower3.setText(handleScore(listTop.get(2).getScore()) + "分钟");
                        tv_name3.setText(listTop.get(2).getUserName());
                        GlideUtils.getIns().loadImgCirle(img3, listTop.get(2).getHeadImg());
                    }
                    break;
                case 2:
                    xx1.setVisibility(View.VISIBLE);
                    xx2.setVisibility(View.VISIBLE);
                    xx3.setVisibility(View.VISIBLE);
                    if (listTop.size() > 0) {
                        tv_flower1.setText(handleScore(listTop.get(0).getScore()));
                        tv_name1.setText(listTop.get(0).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img1, listTop.get(0).getHeadImg());
                    }
                    if (listTop.size() > 1) {
                        tv_flower2.setText(handleScore(listTop.get(1).getScore()));
                        tv_name2.setText(listTop.get(1).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img2, listTop.get(1).getHeadImg());
                    }
                    if (listTop.size() > 2) {
                        tv_flower3.setText(handleScore(listTop.get(2).getScore()));
                        tv_name3.setText(listTop.get(2).getUserName() + "");
                        GlideUtils.getIns().loadImgCirle(img3, listTop.get(2).getHeadImg());
                    }
                    break;
            }

            // Listeners are reassigned on every bind and capture this call's listTop. A podium
            // user whose id matches index 1 of list opens jumpCard with that list entry; any other
            // user opens the web card page.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listTop.size() > 0 && checkLisenter != null) {
                        try {
                            if (list.get(1).getUserId() == listTop.get(0).getUserId()) {
                                checkLisenter.jumpCard(list.get(1));
                            } else {
                                Intent intent = new Intent(context, CommonNewShareWebViewActivity.class);
                                intent.putExtra("SHARE_TYPE_IC", 1);
                                intent.putExtra(CommonNewShareWebViewActivity.WEB_KEY, listTop.get(0).getUserCardUrl());
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // Exceptions in this handler are swallowed in the same way as in the other podium
            // handlers, so a failed lookup leaves the tap with no effect.
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listTop.size() > 1) {
                        try {
                            if (list.get(1).getUserId() == listTop.get(1).getUserId()) {
                                checkLisenter.jumpCard(list.get(1));
                            } else {
                                Intent intent = new Intent(context, CommonNewShareWebViewActivity.class);
                                intent.putExtra("SHARE_TYPE_IC", 1);
                                intent.putExtra(CommonNewShareWebViewActivity.WEB_KEY, listTop.get(1).getUserCardUrl());
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });

            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listTop.size() > 2 && checkLisenter != null) {
                        try {
                            if (list.get(1).getUserId() == listTop.get(2).getUserId()) {
                                checkLisenter.jumpCard(list.get(1));
                            } else {
                                Intent intent = new Intent(context, CommonNewShareWebViewActivity.class);
                                intent.putExtra("SHARE_TYPE_IC", 1);
                                intent.putExtra(CommonNewShareWebViewActivity.WEB_KEY, listTop.get(2).getUserCardUrl());
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Reads the group's current checked id, the same value as i, and reports the mode code
            // that matches `type`: stars "2", time "1", score "0". Other ids are ignored.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_rank_star:
                    if (checkLisenter != null) {
                        checkLisenter.check("2");
                    }
                    break;
                case R.id.rb_rank_time:
                    if (checkLisenter != null) {
                        checkLisenter.check("1");
                    }
                    break;
                case R.id.rb_rank_py:
                    if (checkLisenter != null) {
                        checkLisenter.check("0");
                    }
                    break;
            }
        }
    }


    /**
     * Non-static inner class, so every holder can read the adapter's type, context, list and
     * listener directly.
     */
    abstract class BaseHolerView extends RecyclerView.ViewHolder {

        public BaseHolerView(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Static class holding only a weak reference, so a delayed message does not keep the adapter
     * alive; if the adapter has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<RankPycAdapter> mActivity;

        public MyHandler(RankPycAdapter handleScoreActivity) {
            mActivity = new WeakReference<>(handleScoreActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            RankPycAdapter activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Only message 1, posted by the thumbs-up handler, triggers a redraw; other codes are
            // ignored.
            switch (msg.what) {
                case 1:
                    activity.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Integer division by 10000 truncates, so 25300 gives "2w+" and 19999 gives "1w+". Values
     * under 10000, values of zero or below, and text that does not parse as an int, null included,
     * come back unchanged.
     */
    private String handleScore(String score) {
        try {
            int tempScore = Integer.parseInt(score);
            int tiao = tempScore / 10000;
            if (tiao > 0) {
                return tiao + "w+";
            }
        } catch (Exception e) {
        }
        return score;
    }

    /**
     * When this is null, most callbacks are skipped.
     */
    checkLisenter checkLisenter;

    public void setCheckLisenter(RankPycAdapter.checkLisenter checkLisenter) {
        this.checkLisenter = checkLisenter;
    }

    /**
     * check receives the mode codes "0", "1" or "2"; the other methods receive the tapped row's
     * bean.
     */
    public interface checkLisenter {
        void check(String status);

        void jumpCard(RankPycBean bean);

        void jumpPy(RankPycBean bean);

        void dzLisenter(RankPycBean bean);
    }
}
