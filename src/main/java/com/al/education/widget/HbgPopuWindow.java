/*
 * A full-screen package picker with two horizontal lists: every package on top, and only the
 * selected one below. It also shows labels for price, original price, description and ticket
 * count. On construction, initData preselects a package and initUI fills the labels from it and
 * binds both adapters. Taps in either list arrive in onKsClick, which moves the selection and
 * refreshes the labels and both lists. The pay button opens PayCountingActivity for the selected
 * package only when that package is buyable, and dismissal sets the activity window back to full
 * opacity.
 */
package com.al.education.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.bean.BookPackageBean;
import com.al.education.net.http.ToastUtils;
import com.al.education.ui.activity.PayCountingActivity;
import com.al.education.ui.adapter.HbgPopuAdapter;

import java.util.ArrayList;
import java.util.List;

public class HbgPopuWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, HbgPopuAdapter.OnItemHbClickListener {
    private View mMenuView;
    private Activity activity;
    private TextView tv_price_yj, tv_price, tv_choose, tv_gopay, tv_sjnum;
    private LinearLayout ll_sj, ll_yj;
    private RecyclerView mRecyclerViewTop, mRecyclerViewBottom;
    /**
     * data holds every package and feeds the top list. temp always holds exactly one package, the
     * one the bottom list shows.
     */
    private List<BookPackageBean> data, temp;
    private HbgPopuAdapter hbgPopuAdapter_top, hbgPopuAdapter_bottom;
    /**
     * Index into data of the selected package, read by the pay button. It stays 0 if initData
     * selects nothing.
     */
    private int choosePostion = 0;
    /**
     * Name fragment read by initData from the host activity's "recome" intent extra.
     */
    String recome = "";

    public HbgPopuWindow(BaseMvpActivity context, List<BookPackageBean> data) {
        super(context);
        temp = new ArrayList<>();
        this.activity = context;
        this.data = data;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popu_hbg, null);
        mMenuView.findViewById(R.id.img_close).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl).setOnClickListener(this);
        tv_price_yj = mMenuView.findViewById(R.id.tv_yj_price);
        tv_price_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_sjnum = mMenuView.findViewById(R.id.tv_sjnum);
        tv_price = mMenuView.findViewById(R.id.tv_price);
        tv_choose = mMenuView.findViewById(R.id.tv_choose);
        ll_sj = mMenuView.findViewById(R.id.ll_sj);
        tv_gopay = mMenuView.findViewById(R.id.tv_gopay);
        mRecyclerViewTop = mMenuView.findViewById(R.id.mRecyclerViewTop);
        mRecyclerViewBottom = mMenuView.findViewById(R.id.mRecyclerViewBottom);
        ll_yj = mMenuView.findViewById(R.id.ll_yj);
        tv_gopay.setOnClickListener(this);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.setOnDismissListener(this);

        // Runs last because it writes to the label and recycler views looked up above.
        initUI();
    }

    private void initUI() {
        LinearLayoutManager managertop = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager managerbottom = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        temp.clear();
        // Seeds the bottom list with the first package so it is not empty when nothing ends up
        // chosen. This also requires data to hold at least one entry.
        temp.add(data.get(0));
        initData();
        // The scan never stops early, so if several packages already carry the choose flag, the
        // last one sets the labels and the bottom list. If none does, the labels keep their layout
        // text.
        for (int z = 0; z < data.size(); z++) {
            if (data.get(z).isChoose()) {
                // The original-price row shows only for a non-zero original price, so a price of 0
                // hides it.
                if (data.get(z).getOriginalPrice() != 0) {
                    tv_price_yj.setText("" + data.get(z).getOriginalPrice());
                    ll_yj.setVisibility(View.VISIBLE);
                } else ll_yj.setVisibility(View.GONE);
                tv_price.setText("" + data.get(z).getPackageMoneyPrice());
                tv_choose.setText("" + data.get(z).getPackageInfo());
                // The ticket row shows only when the ticket price is above zero, with an x in
                // front, so 3 is shown as x3.
                if (data.get(z).getPackageTicketPrice() <= 0) {
                    ll_sj.setVisibility(View.GONE);
                } else {
                    ll_sj.setVisibility(View.VISIBLE);
                    tv_sjnum.setText("x" + data.get(z).getPackageTicketPrice());
                }
                temp.clear();
                temp.add(data.get(z));
            }
        }
        // The two adapters differ only in their list and the last argument, 2 for the top and 1
        // for the bottom. Both send taps to onKsClick.
        hbgPopuAdapter_top = new HbgPopuAdapter(data, activity, 2);
        hbgPopuAdapter_bottom = new HbgPopuAdapter(temp, activity, 1);
        hbgPopuAdapter_top.setOnItemClickListener(this);
        hbgPopuAdapter_bottom.setOnItemClickListener(this);
        mRecyclerViewTop.setLayoutManager(managertop);
        mRecyclerViewTop.setAdapter(hbgPopuAdapter_top);
        mRecyclerViewBottom.setLayoutManager(managerbottom);
        mRecyclerViewBottom.setAdapter(hbgPopuAdapter_bottom);
    }

    // Preselects a package: by recommended name, then by the user's level, then the first buyable one
    private void initData() {
        // An absent or empty extra skips the name search. Otherwise the first package whose name
        // contains the extra wins, so "A" matches a package named "Level A".
        recome = activity.getIntent().getStringExtra("recome");
        boolean de = false;
        if (!TextUtils.isEmpty(recome)) {
            for (int m = 0; m < data.size(); m++) {
                if (data.get(m).getPackageName().contains(recome)) {
                    data.get(m).setChoose(true);
                    de = true;
                    choosePostion = m;
                    break;
                }
            }
        }
        // Each tier returns as soon as it selects something, so a later tier never overrides an
        // earlier one. The flags are only ever set here, never cleared.
        if (de) return;
        for (int i = 0; i < data.size(); i++) {
            // The user's level value is turned into text and compared with packageLevel using
            // equals, so a value that becomes "1" matches only a packageLevel of exactly "1".
            if (("" + MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char()).equals(data.get(i).getPackageLevel())) {
                data.get(i).setChoose(true);
                choosePostion = i;
                de = true;
                break;
            }
        }
        if (de) return;
        // The last resort is the first package with isBuy set. If no package is buyable, nothing
        // is marked and choosePostion stays 0.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isIsBuy()) {
                choosePostion = i;
                data.get(i).setChoose(true);
                break;
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
            case R.id.rl:
                dismiss();
                break;
            case R.id.tv_gopay:
                // A buyable package is passed as the BookPackageBean extra to PayCountingActivity,
                // started for a result with request code 9999, and the popup closes. Any other
                // package gets a toast, and the popup stays open.
                if (data.get(choosePostion).isIsBuy()) {
                    Intent intent = new Intent(activity, PayCountingActivity.class);
                    intent.putExtra("BookPackageBean", data.get(choosePostion));
                    activity.startActivityForResult(intent, 9999);
                    dismiss();
                }else
                    ToastUtils.getIns().showMsg("不能购买此绘本!");
                break;
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onKsClick(int position) {
        if (data.get(position).getOriginalPrice() != 0) {
            tv_price_yj.setText("" + data.get(position).getOriginalPrice());
            ll_yj.setVisibility(View.VISIBLE);
        } else ll_yj.setVisibility(View.GONE);
        tv_price.setText("" + data.get(position).getPackageMoneyPrice());
        if (position < data.size()) {
            choosePostion = position;
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChoose(false);
            }
            data.get(choosePostion).setChoose(true);
            temp.clear();
            temp.add(data.get(choosePostion));
            hbgPopuAdapter_bottom.notifyDataSetChanged();
            hbgPopuAdapter_top.notifyDataSetChanged();
            tv_choose.setText("" + data.get(choosePostion).getPackageInfo());
            // Same ticket rule as in initUI: the row shows x followed by the price when the price
            // is above zero, and is hidden otherwise.
            if (data.get(choosePostion).getPackageTicketPrice() > 0) {
                tv_sjnum.setText("x" + data.get(choosePostion).getPackageTicketPrice());
                ll_sj.setVisibility(View.VISIBLE);
            } else ll_sj.setVisibility(View.GONE);
        }
    }
}
