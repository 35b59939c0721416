/*
 * Shows a checkout screen for one course SKU and lets the user either pay through WeChat or switch
 * to an exchange-code flow, optionally with a delivery address. initView binds the views and click
 * listeners, then initData fills them from intent extras and, only for gift orders, loads the
 * user's saved addresses. The address id is shared state: getAdrress or onActivityResult sets it,
 * and both the order request and the exchange-code intent read it. payway is toggled by the two
 * check icons and decides what the main button does.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.AdrressBean;
import com.al.education.bean.WXBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

public class PayMoneyActivity extends BaseMvpActivity implements View.OnClickListener {
    private Button mButton;
    /**
     * Selected payment path: 1 means WeChat pay and 0 means exchange code. It starts at 1 to match
     * the price label initData puts on the button.
     */
    int payway = 1;
    private int skuId = 0;
    /**
     * Stays empty until an address is loaded or picked, and is sent as-is in that case.
     */
    private String adrressId = "";
    private String payAmount;
    private String sumAmount;
    private String image;
    private String remarks;
    private String name;
    TextView tv_title;
    LinearLayout ll_adrress;
    TextView tv_tips, tv_price, tv_name, tv_phone, tv_address;
    ImageView img_info;
    LinearLayout ll_namephone;
    ImageView cb_wxcheck, cb_checkcode;
    RelativeLayout rl_wxzf;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter; network calls go directly through ApiRepository.
        return null;
    }

    @Override
    public void initView() {
        settitle("付款");
        BarUtils.setStatusBarLightMode(this, true);
        mButton = findViewById(R.id.mButton);
        mButton.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title_1);
        ll_adrress = findViewById(R.id.ll_adrress);
        tv_tips = findViewById(R.id.tv_tips);
        tv_price = findViewById(R.id.tv_price);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        img_info = findViewById(R.id.img_info);
        ll_namephone = findViewById(R.id.ll_namephone);

        cb_wxcheck = findViewById(R.id.cb_wxcheck);
        cb_checkcode = findViewById(R.id.cb_checkcode);
        cb_checkcode.setOnClickListener(this);
        cb_wxcheck.setOnClickListener(this);
        rl_wxzf = findViewById(R.id.rl_wxzf);
        // The arrow opens the address picker, whose result arrives in onActivityResult.
        findViewById(R.id.img_arrow_right).setOnClickListener(this);

    }

    @Override
    public void initData() {
        // A missing skuId extra leaves the id at 0.
        skuId = getIntent().getIntExtra("skuId", 0);
        payAmount = getIntent().getStringExtra("payAmount") + "";

        sumAmount = getIntent().getStringExtra("sumAmount") + "";

        image = getIntent().getStringExtra("image") + "";

        remarks = getIntent().getStringExtra("remarks") + "";

        name = getIntent().getStringExtra("course_name") + "";
        tv_title.setText(name);
        tv_tips.setText(remarks);
        tv_price.setText("￥" + payAmount);
        mButton.setText("￥" + payAmount + "元 确定付款");

        GlideUtils.getIns().loadImg(img_info, image, DpTools.dp2px(13));


        // The address section is shown only when the extra equals 1; when the extra is absent it
        // reads as -99 and the section is hidden.
        if (1 == getIntent().getIntExtra("isUseGirft", -99)) {
            getAdrress();
        } else {
            ll_adrress.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void getAdrress() {
        // Requests the addresses that belong to the logged-in user's id.
        ApiRepository.getInstance().getAddressByUser(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<List<AdrressBean>>() {
            @Override
            public void onSuccess(ResultModel<List<AdrressBean>> result) {
                List<AdrressBean> listBeans = (List<AdrressBean>) result.getData();
                // The first address in the list becomes the default; for example, with two saved
                // addresses only index 0 is shown and its id is stored.
                if (listBeans.size() > 0) {
                    ll_namephone.setVisibility(View.VISIBLE);
                    tv_address.setText(listBeans.get(0).getAddress() + " " + listBeans.get(0).getReserved1());
                    tv_phone.setText(listBeans.get(0).getTel());
                    tv_name.setText(listBeans.get(0).getContacts());
                    adrressId = listBeans.get(0).getId() + "";
                } else {
                    ll_namephone.setVisibility(View.GONE);
                    tv_address.setText("选择收货地址");
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                // A failed request is shown the same way as an empty list.
                ll_namephone.setVisibility(View.GONE);
                tv_address.setText("选择收货地址");
            }
        });
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.img_arrow_right:
                // Request code 999 must match the check in onActivityResult. The FROMPAYACTIVITY
                // extra tells the picker who called it.
                Intent intent0 = new Intent(this, MyAdrressActivity.class);
                intent0.putExtra("FROMPAYACTIVITY", 99);
                startActivityForResult(intent0, 999);
                break;
            case R.id.cb_checkcode:
                // Switching to an exchange code swaps the check icons and relabels the button; the
                // WeChat case below restores the price label.
                payway = 0;
                cb_wxcheck.setImageResource(R.mipmap.ic_check);
                cb_checkcode.setImageResource(R.mipmap.ic_checked);
                mButton.setText("去兑换");
                break;
            case R.id.cb_wxcheck:
                payway = 1;
                cb_wxcheck.setImageResource(R.mipmap.ic_checked);
                cb_checkcode.setImageResource(R.mipmap.ic_check);
                mButton.setText("￥" + payAmount + "元 确定付款");
                break;

            case R.id.mButton:
                if (payway == 1) {//微信支付
                    openWx(skuId, payAmount, sumAmount);
                } else {//兑换码
                    // The exchange path hands the address and SKU to the exchange screen and
                    // closes this one.
                    Intent intent = new Intent(this, MyExchagneActivity.class);
                    intent.putExtra("adrressId", adrressId);
                    intent.putExtra("skuId", skuId);
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    private void openWx(int skuId, String payAmount, String sumAmount) {
        // Builds the order request, with payFrom and payMethod sent as fixed values together with
        // the SKU, address and user id.
        RequestParams params=RequestParams.create();
        params.put("skuId",skuId);
        params.put("addressId",adrressId);
        params.put("payFrom",1);
        params.put("payMethod",2);
        params.put("userId",MyApplication.getApplication().getLoginBean().getUser().getId());
        // Both callbacks below call hideLoading, so the indicator clears on success and on
        // failure.
        showLoading();
        ApiRepository.getInstance().addOrder(getLt(), params, new RetrofitCallback<WXBean>() {
            @Override
            public void onSuccess(ResultModel<WXBean> result) {
                hideLoading();
                // The WeChat pay request is filled from the order response's prepay fields; only
                // the app id, sign type and extData are set locally.
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";//微信

                req.packageValue = result.getData().getPackageX();
                req.partnerId = result.getData().getPartnerid();
                req.timeStamp = result.getData().getTimestamp();
                req.sign = result.getData().getPaySign();
                req.signType = "MD5";
                req.nonceStr = result.getData().getNoncestr();
                req.prepayId = result.getData().getPrepayid();

                req.extData = "app data";

                // The request goes through the application's shared WeChat API object, and this
                // screen then closes, so the payment outcome is not handled here.
                MyApplication.getApplication().api.sendReq(req);
                finish();
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                ToastUtils.getIns().showMsg(""+model.getErrorMsg());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK is handled. The returned serialized bean
        // updates the same views that getAdrress fills and replaces adrressId.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            AdrressBean bean = (AdrressBean) data.getSerializableExtra("bean");
            ll_namephone.setVisibility(View.VISIBLE);
            tv_address.setText(bean.getAddress() + " " + bean.getReserved1());
            tv_phone.setText(bean.getTel());
            tv_name.setText(bean.getContacts());

            adrressId = bean.getId() + "";
        }


    }
}
