/*
 * Checkout screen for a book package passed in the intent as BookPackageBean. It lets the user pay
 * by WeChat, by WeChat with the crystal balance deducted, or by crystals alone. Each onResume
 * fetches the user's TicketAccountBean into bean and replays a click on the default payment row,
 * which sets payway, the button text and the confirmation dialog's tips. Pressing the main button
 * opens lockDialog, whose success opens commonDialog, whose sure() sends one of three order
 * requests distinguished by payMethod 0, 1 or 2. Crystal orders finish directly with result 9999,
 * while WeChat orders end when a MessagePayEvent arrives over EventBus, registered in onCreate and
 * unregistered in onDestroy.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookPackageBean;
import com.al.education.bean.RechargeBean;
import com.al.education.bean.TicketAccountBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.LockDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayCountingActivity extends BaseMvpActivity implements View.OnClickListener {
    private RelativeLayout rl_dikou;
    private TextView mButton;
    private BookPackageBean bookBean;
    TextView tv_tips, tv_price, tv_name, tv_phone, tv_address, tv_title;
    ImageView img_info, cb_wxcheck, cb_checkcode, img_sj;
    RelativeLayout rl_wxzf, rl_checkdq;
    CommonDialog commonDialog;
    LockDialog lockDialog;
    /**
     * Selected payment method: 1 for WeChat (optionally with crystal deduction), 0 for crystals;
     * commonDialog's sure() branches on it.
     */
    int payway = 1;
    /**
     * Crystal account from getTicketAccount; null until the first request in onResume succeeds,
     * which is why the crystal row ignores clicks before then.
     */
    private TicketAccountBean bean;
    //余额抵扣
    private TextView tv_dikou;
    private CheckBox cb_alipaycheck;
    /**
     * Only read when payway is 0: false when the balance is below the package's crystal price,
     * turning the main button into a link to the recharge screen.
     */
    boolean isCanPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onMessageEvent receive WeChat payment results; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_counting;
    }

    @Override
    public void initView() {
        settitle("付款");
        BarUtils.setStatusBarLightMode(this, true);
        mButton = findViewById(R.id.mButton);
        mButton.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title_1);
        tv_tips = findViewById(R.id.tv_tips);
        tv_price = findViewById(R.id.tv_price);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        img_info = findViewById(R.id.img_info);
        ll_namephone = findViewById(R.id.ll_namephone);
        cb_wxcheck = findViewById(R.id.cb_wxcheck);
        cb_checkcode = findViewById(R.id.cb_checkcode);
        rl_dikou = findViewById(R.id.rl_dikou);
        img_sj = findViewById(R.id.img_sj);
        rl_checkdq = findViewById(R.id.rl_checkdq);
        tv_dikou = findViewById(R.id.tv_dikou);
        rl_checkdq.setOnClickListener(this);
        rl_wxzf = findViewById(R.id.rl_wxzf);
        rl_wxzf.setOnClickListener(this);
        findViewById(R.id.tv_charge).setOnClickListener(this);

        // Every later step reads bookBean, so the activity expects this extra to be present.
        bookBean = (BookPackageBean) getIntent().getSerializableExtra("BookPackageBean");
        lockDialog = new LockDialog(this);
        // These tips are only the starting text; each payment-row click and each change of the
        // deduction box rewrites them via setTv_tips.
        commonDialog = new CommonDialog(this, "请确认", "您将花费" + bookBean.getPackageTicketPrice() + "水晶购买“" + bookBean.getPackageName() + "”");
        // The lock dialog gates the confirmation: only a correct answer moves on to commonDialog,
        // and a wrong one does nothing here.
        lockDialog.setOnClick(new LockDialog.IsRightClick() {
            @Override
            public void isRightClick() {
                lockDialog.dissmissDialog();
                commonDialog.showDialog();
            }

            @Override
            public void falseClick() {

            }
        });
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {

                // The WeChat path chooses between the mixed and the plain WeChat order inside
                // buyHbgForWx, by the state of the deduction box.
                if (payway == 1) {
                    buyHbgForWx();
                } else {
                    // The balance is checked again at confirmation; when it is below the crystal
                    // price, only a toast is shown and no order is sent.
                    if (bean.getBalance() < bookBean.getPackageTicketPrice()) {
                        ToastUtils.getIns().showMsg("水晶不足", 3);
                        return;
                    }
                    buyHbgForCounting();
                }

            }
        });
        cb_alipaycheck = (CheckBox) findViewById(R.id.cb_alipaycheck);

        // Keeps button text and dialog tips in step with the deduction box; it also fires when
        // onClick checks or unchecks the box in code, as long as the state actually changes.
        cb_alipaycheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //商品金额
                    BigDecimal b1 = new BigDecimal(bookBean.getPackageMoneyPrice()).setScale(2, RoundingMode.HALF_UP);
                    //券金额
                    float i=(float) bean.getBalance() / 100;
                    // Both amounts are rounded to two decimals before subtracting, at 100 crystals
                    // per yuan; e.g. a money price of 30 and a balance of 1250 crystals give 30.00
                    // - 12.50 = 17.50 yuan still to pay.
                    BigDecimal b2 = new BigDecimal(i).setScale(2, RoundingMode.HALF_UP);

                    mButton.setText("还需支付" + b1.subtract(b2) + "元,确定支付");
                    // The tip shows the raw float quotient, so 1250 crystals reads as 12.5 yuan,
                    // unlike the two-decimal figure on the button.
                    commonDialog.setTv_tips("本次将使用" + bean.getBalance() + "水晶抵扣" + (float) bean.getBalance() / 100 + "元"+"\n请确认是否支付");
                } else {
                    mButton.setText("需支付" + bookBean.getPackageMoneyPrice() + "元,确认支付");
                    commonDialog.setTv_tips("您将花费" + bookBean.getPackageMoneyPrice() + "元“" + bookBean.getPackageName() + "”");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Static package details; the price and button text are later rewritten by the payment-row
        // handlers once the account loads.
        tv_title.setText(bookBean.getPackageName());
        tv_tips.setText(bookBean.getPackageInfo());
        tv_price.setText("￥" + bookBean.getPackageMoneyPrice() + "");
        mButton.setText("￥" + bookBean.getPackageMoneyPrice() + "元 确定付款");
        GlideUtils.getIns().loadImg(img_info, bookBean.getPackageImg(), DpTools.dp2px(13));
    }

    @Override
    public void onFailed(String errorMessage) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter; network calls go straight through ApiRepository.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the recharge screen reloads the balance and
        // re-selects the default payment row, discarding any earlier choice.
        ApiRepository.getInstance().getTicketAccount(this, getLt(), "" + MyApplication.getApplication().getLoginBean().getUser().getId(), new RetrofitCallback<TicketAccountBean>() {
            @Override
            public void onSuccess(ResultModel<TicketAccountBean> model) {
                bean = model.getData();
                // Packages that allow WeChat default to it; otherwise the WeChat row is hidden and
                // crystals are the only choice.
                if (bookBean.isWeChatPay()) {
                    rl_wxzf.setVisibility(View.VISIBLE);
                    onClick(rl_wxzf);
                } else {
                    rl_wxzf.setVisibility(View.GONE);
                    onClick(rl_checkdq);
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Recharge screen; the new balance is picked up by the next onResume.
            case R.id.tv_charge:
                startActivity(new Intent(this, MyCountingActivity.class));
                break;
            case R.id.rl_wxzf:
                payway = 1;
                img_sj.setVisibility(View.GONE);
                cb_wxcheck.setImageResource(R.mipmap.ic_checked);
                cb_checkcode.setImageResource(R.mipmap.ic_check);
                tv_price.setText("￥" + bookBean.getPackageMoneyPrice());
                mButton.setText("需支付" + bookBean.getPackageMoneyPrice() + "元，确认支付");
                mButton.setBackgroundResource(R.drawable.shape_cirle_yellow_corners);
                commonDialog.setTv_tips("您将花费" + bookBean.getPackageMoneyPrice() + "元“" + bookBean.getPackageName() + "”");
                // Without a positive balance the deduction row is hidden and the box cleared, so
                // buyHbgForWx takes the plain WeChat path.
                if (bean == null || bean.getBalance() <= 0) {
                    rl_dikou.setVisibility(View.GONE);
                    cb_alipaycheck.setChecked(false);
                } else {
                    // Deduction is offered, and pre-checked, only when the crystals cannot buy the
                    // package outright; with enough crystals the box is cleared and WeChat charges
                    // the full price.
                    if (bean.getBalance() < bookBean.getPackageTicketPrice()) {
                        // Checking here also triggers the listener, which sets the same button
                        // text and tips that the lines below write again.
                        cb_alipaycheck.setChecked(true);
                        rl_dikou.setVisibility(View.VISIBLE);
                        // The shown amount is the balance divided by 100, e.g. 350 crystals give
                        // 3.5 yuan.
                        tv_dikou.setText("可用" + bean.getBalance() + "水晶抵扣" + (double) bean.getBalance() / 100 + "元");

                        //商品金额
                        BigDecimal b1 = new BigDecimal(bookBean.getPackageMoneyPrice()).setScale(2, RoundingMode.HALF_UP);
                        //券金额
                        float i=(float) bean.getBalance() / 100;
                        BigDecimal b2 = new BigDecimal(i).setScale(2, RoundingMode.HALF_UP);

                        mButton.setText("还需支付" + b1.subtract(b2) + "元,确定支付");
                        commonDialog.setTv_tips("本次将使用" + bean.getBalance() + "水晶抵扣" + i + "元"+"\n请确认是否支付");
                    } else {
                        cb_alipaycheck.setChecked(false);
                    }
                }
                break;
            case R.id.rl_checkdq:
                // The crystal row depends on the balance, so clicks before the account loads are
                // ignored and the previous selection stays.
                if (bean == null) {
                    break;
                }
                payway = 0;
                img_sj.setVisibility(View.VISIBLE);
                cb_wxcheck.setImageResource(R.mipmap.ic_check);
                cb_checkcode.setImageResource(R.mipmap.ic_checked);
                mButton.setText("确定支付" + bookBean.getPackageTicketPrice() + "水晶,去支付");
                int shejing = bean.getBalance();
                // With too few crystals the button turns gray and isCanPay becomes false, so the
                // next press opens recharge instead of the dialogs.
                if (bean.getBalance() < bookBean.getPackageTicketPrice()) {
                    mButton.setText("水晶不足,去充值");
                    isCanPay = false;
                    mButton.setBackgroundResource(R.drawable.shape_button_gray);
                } else {
                    mButton.setText("需支付" + bookBean.getPackageTicketPrice() + "水晶,去支付");
                    isCanPay = true;
                    mButton.setBackgroundResource(R.drawable.shape_cirle_yellow_corners);
                }
                commonDialog.setTv_tips("您将花费" + bookBean.getPackageTicketPrice() + "水晶“" + bookBean.getPackageName() + "”");
                // The price switches from a yuan amount to a crystal count prefixed with x.
                tv_price.setText("x" + String.valueOf(bookBean.getPackageTicketPrice()));
                // The deduction row is hidden here; the box keeps its state, but buyHbgForWx is
                // not reached while payway is 0.
                rl_dikou.setVisibility(View.GONE);
                break;
            case R.id.mButton:
                // Every other case, WeChat included, goes through the lock dialog first.
                if (payway == 0 && isCanPay == false) {
                    //水晶不足
                    startActivity(new Intent(this, MyCountingActivity.class));
                } else {
                    lockDialog.showDialog();
                }
                break;
        }
    }

    //微信支付购买
    private void buyHbgForWx() {
        //余额抵扣
        if (cb_alipaycheck.isChecked()) {
            // Mixed order, payMethod 2, built from the package and user ids; the server's
            // RechargeBean supplies the WeChat payment fields.
            showLoading();
            RequestParams params = RequestParams.create();

            params.put("bookPackageId", bookBean.getId());
            params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
            params.put("payMethod", 2);

            ApiRepository.getInstance().createOrderByMix(getLt(), params, new RetrofitCallback<RechargeBean>() {

                @Override
                public void onSuccess(ResultModel<RechargeBean> model) {
                    hideLoading();

                    // Every signing field comes from the server response; the client only copies
                    // them into a PayReq and hands it to the application's api via sendReq, and
                    // onMessageEvent reacts to the outcome.
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.packageValue = model.getData().getPackageX();
                    req.partnerId = model.getData().getPartnerid();
                    req.timeStamp = model.getData().getTimestamp();
                    req.sign = model.getData().getPaySign();
                    req.signType = "MD5";
                    req.nonceStr = model.getData().getNoncestr();
                    req.prepayId = model.getData().getPrepayid();
                    req.extData = "app data"; // optional
                    MyApplication.getApplication().api.sendReq(req);
                }

                @Override
                public void onFailed(ErrorModel errorModel) {
                    hideLoading();
                    ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                }
            });
        }
        //无余额抵扣,微信支付
        else {
            payForWx();
        }

    }

    /**
     * Plain WeChat order, payMethod 1, through createOrderByWx; the response becomes a PayReq
     * exactly as in the mixed path.
     */
    private void payForWx() {
        showLoading();
        RequestParams params = RequestParams.create();

        params.put("bookPackageId", bookBean.getId());
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        params.put("payMethod", 1);

        ApiRepository.getInstance().createOrderByWx(getLt(), params, new RetrofitCallback<RechargeBean>() {

            @Override
            public void onSuccess(ResultModel<RechargeBean> model) {
                hideLoading();

                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.packageValue = model.getData().getPackageX();
                req.partnerId = model.getData().getPartnerid();
                req.timeStamp = model.getData().getTimestamp();
                req.sign = model.getData().getPaySign();
                req.signType = "MD5";
                req.nonceStr = model.getData().getNoncestr();
                req.prepayId = model.getData().getPrepayid();
                req.extData = "app data"; // optional
                MyApplication.getApplication().api.sendReq(req);
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                hideLoading();
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
            }
        });
    }

    //水晶购买
    private void buyHbgForCounting() {
        // Crystal order, payMethod 0: there is no WeChat step, so success finishes the activity at
        // once with result 9999, the same code used for WeChat success.
        showLoading();
        RequestParams params = RequestParams.create();
        params.put("bookPackageId", bookBean.getId());
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        params.put("payMethod", 0);

        ApiRepository.getInstance().createOrderByTicket(getLt(), params, new RetrofitCallback<String>() {

            @Override
            public void onSuccess(ResultModel<String> model) {
                hideLoading();
                ToastUtils.getIns().showMsg("购买成功!", 1);
                setResult(9999);
                finish();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                hideLoading();
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super pairs with onCreate, so EventBus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 支付结果消息类
     */
    public static class MessagePayEvent {
        public MessagePayEvent(int event) {
            this.event = event;
        }

        /**
         * 1 marks a successful WeChat payment and 2 a failed one; onMessageEvent ignores other
         * values.
         */
        private int event;

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }
    }

    /**
     * 接受消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessagePayEvent messageEvent) {
        // Reads the private field directly, which the enclosing class may do.
        if (messageEvent.event == 1) {
            //微信支付成功后，直接finish
            setResult(9999);
            finish();
        } else if (messageEvent.event == 2) {
            // A failure only warns when crystals were deducted, saying they are refunded within
            // three minutes; a plain WeChat failure shows nothing and the screen stays open.
            if (cb_alipaycheck.isChecked()) {
                ToastUtils.getIns().showMsg("支付失败\n水晶将于3分钟内退回", 3);
            }
        }
    }


    LinearLayout ll_namephone;
}
