/*
 * Shows the user's crystal balance and a two-column grid of recharge packages, then starts a
 * payment for the chosen package. initView reads the required crystal amount from the launching
 * intent. Each onResume reloads the balance and packages, and initRecycler preselects a package
 * and sizes the grid. The recharge button opens a lock dialog whose confirm callback runs
 * chargeCounting, which creates an order on the server and hands the returned payment fields to
 * the SDK. choosePostion is shared by initRecycler, the item click handler and chargeCounting.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.MyCountingBean;
import com.al.education.bean.RechargeBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.CountingPriceAdapter;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.widget.LockDialog;
import com.al.education.widget.SjRuleDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONObject;

/**
 * Implementing CancelAdapt opts this screen out of AutoSize's density adaptation, so the dp
 * conversions used for the grid height follow the platform density.
 */
public class MyCountingActivity extends BaseMvpActivity implements View.OnClickListener, CountingPriceAdapter.OnItemClickListener, CancelAdapt {
    private RecyclerView mRecyclerView;
    private TextView tv_counting_num;

    private LinearLayout ll_topbg;
    private TextView tv_tips;
    private TextView tv_wddq1;
    private TextView tv_wddq2;
    private TextView mButton;
    CountingPriceAdapter adapter;
    SjRuleDialog sjRuleDialog;
    /**
     * Crystal amount taken from the intent extra; stays 0 on any parse failure, and with 0 the
     * first package is always preselected because every ticket price is at least 0.
     */
    int sj = 0;
    /**
     * -99 means nothing is selected, and chargeCounting refuses to start a payment while it holds
     * that value.
     */
    private int choosePostion = -99;
    LockDialog lockDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_mycounting;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        settitle("我的水晶");
        BarUtils.setStatusBarLightMode(this, true);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tv_counting_num = findViewById(R.id.tv_counting_num);
        findViewById(R.id.tv_counting_detail1).setOnClickListener(this);
        findViewById(R.id.tv_counting_detail2).setOnClickListener(this);
        findViewById(R.id.ll_ruler).setOnClickListener(this);
        ll_topbg = findViewById(R.id.ll_topbg);

        tv_tips = findViewById(R.id.tv_tips);
        tv_wddq1 = findViewById(R.id.tv_wddq1);
        tv_wddq2 = findViewById(R.id.tv_wddq2);
        mButton = findViewById(R.id.mButton);

        tv_tips.setOnClickListener(this);
        mButton.setOnClickListener(this);

        // Only the dialog's confirm callback leads to a payment; the false branch deliberately
        // does nothing.
        lockDialog = new LockDialog(this);
        lockDialog.setOnClick(new LockDialog.IsRightClick() {
            @Override
            public void isRightClick() {
                lockDialog.dissmissDialog();
                chargeCounting();
            }

            @Override
            public void falseClick() {

            }
        });
        String data = getIntent().getStringExtra("rechargePebble");
        // A parse failure is swallowed, leaving sj at 0; optInt also returns 0 when the "crystal"
        // key is absent.
        try {
            JSONObject jsonObject = new JSONObject(data);
            sj = jsonObject.optInt("crystal");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after returning from payment or the
        // detail list; later loads reuse the adapter through the else branch in initRecycler.
        getData();
    }

    private void getData() {
        showLoading();
        ApiRepository.getInstance().ticketAccountAndRecharge(this, getLt(), String.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()), new RetrofitCallback<MyCountingBean>() {
            @Override
            public void onSuccess(ResultModel<MyCountingBean> data) {

                hideLoading();
                // With no data, only the loading indicator is hidden. The balance is cast to int,
                // which truncates, so 12.7 is shown as 12.
                if (null == data.getData()) return;
                if (data.getData().getTicketAccount() != null) {
                    tv_counting_num.setText(String.valueOf((int) data.getData().getTicketAccount().getBalance()));
                }
                // An empty or missing package list leaves the grid and the current selection as
                // they were.
                if (null != data.getData().getRechargePackageList() && data.getData().getRechargePackageList().size() > 0) {
                    initRecycler(data.getData().getRechargePackageList());
                }
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });
    }

    private void initRecycler(List<MyCountingBean.RechargePackageListBean> datas) {
        // Preselect the first package that covers the required amount, otherwise the last one
        boolean isBigStyle = true;
        // Example: with sj = 50 and ticket prices 30, 60, 120, index 1 is chosen; with sj = 500
        // none qualifies and the fallback picks index 2. Any earlier user choice is replaced on
        // each reload.
        for (int i = 0; i < datas.size(); i++) {
            if ((int)datas.get(i).getTicketPrice() >= sj) {
                choosePostion = i;
                isBigStyle = false;
                datas.get(i).setSelected(true);
                break;
            }
        }

        if (isBigStyle) {
            choosePostion = datas.size() - 1;
            datas.get(datas.size() - 1).setSelected(true);
        }

        // The cast assumes the RecyclerView's parent is a LinearLayout; any other parent would
        // throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Ceiling of size / 2 for two columns, e.g. 5 packages give 3 rows.
        int rows = datas.size() % 2 > 0 ? (datas.size() / 2 + 1) : datas.size() / 2;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height of all grid rows: item height from the screen width plus vertical spacing per row
        params.height = (int) (((float) MyApplication.getApplication().getScreenW() - DpTools.dp2px(90) - DpTools.dp2px(30)) / 3 * 1.1734694f) * rows + DpTools.dp2px(24) * rows;
        mRecyclerView.setLayoutParams(params);
        // The first load builds the adapter and grid; later loads replace the list contents in
        // place, so the same adapter and click listener stay attached.
        if (null == adapter) {
            adapter = new CountingPriceAdapter(datas,this);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.getList().clear();
            adapter.getList().addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_counting_detail1:
            case R.id.tv_counting_detail2:
                // The detail entries require a logged-in user; without one, the user is sent to
                // StartActivity instead.
                if (null==MyApplication.getApplication().getLoginBean()||null==MyApplication.getApplication().getLoginBean().getUser()){
                    startActivity(new Intent(this, StartActivity.class));
                    return;
                }
                Intent i = new Intent(this, CountingListActivity.class);
                i.putExtra("CountingListActivityType", 1);
                startActivity(i);
                break;
            case R.id.ll_ruler:
                // The rule dialog is created lazily on the first tap and reused afterwards.
                if (sjRuleDialog == null) {
                    sjRuleDialog = new SjRuleDialog(this, "http://test.edu-app.example/shuijing.html");
                }
                sjRuleDialog.showDialog();
                break;
            case R.id.mButton:
                lockDialog.showDialog();
                break;
            case R.id.tv_tips:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "Baby Talk水晶充值协议");
                intent.putExtra(CommonWebViewActivity.WEBURlKEY, "http://www.edu-app.example/chongzhixieyi.html");
                startActivity(intent);
                break;
        }
    }

    private void chargeCounting() {
        // Covers a tap on the button before any package list has loaded, since only initRecycler
        // or an item click sets a real index.
        if (choosePostion == -99) {
            ToastUtils.getIns().showMsg("请选择您要充值的水晶套餐哦~");
            return;
        }
        showLoading();
        // The index refers to the adapter's current list. It stays in range because initRecycler
        // resets it whenever that list is replaced.
        MyCountingBean.RechargePackageListBean listBean = adapter.getList().get(choosePostion);
        // The order request carries the package's id and its three price fields plus the user id.
        // The server replies with the signed fields needed for the payment request.
        RequestParams params = RequestParams.create();
        params.put("givePrice", listBean.getGivePrice());
        params.put("packageId", listBean.getId());
        params.put("price", listBean.getPrice());
        params.put("ticketPrice", listBean.getTicketPrice());
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().createRecharge(getLt(), params, new RetrofitCallback<RechargeBean>() {
            @Override
            public void onSuccess(ResultModel<RechargeBean> data) {
                hideLoading();
                // The server response is copied field by field into the SDK request and sent
                // through the application-wide api object. Nothing here waits for the payment
                // outcome; the new balance appears when onResume calls getData again.
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.packageValue = data.getData().getPackageX();
                payReq.partnerId = data.getData().getPartnerid();
                payReq.timeStamp = data.getData().getTimestamp();
                payReq.sign = data.getData().getPaySign();
                payReq.signType = "MD5";
                payReq.nonceStr = data.getData().getNoncestr();
                payReq.prepayId = data.getData().getPrepayid();
                payReq.extData = "app data";
                MyApplication.getApplication().api.sendReq(payReq);
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(int position) {
        choosePostion = position;

        for (int i = 0; i < adapter.getList().size(); i++) {
            adapter.getList().get(i).setSelected(false);
        }
        adapter.getList().get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }
}
