/*
 * Shows one order's details, fetched by the order code passed in the oderCode extra. initData
 * requests the details, stores the result in bean and fills the views through setView. The two
 * click handlers then reuse bean, either to open a tracking page in a web view or to copy the
 * logistics code to the clipboard. Clicks before the data arrives, or after a failed request, do
 * nothing because bean is still null.
 */
package com.al.education.ui.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.OderDetailsBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.OvalImageView;

public class OderDetailActivity extends BaseMvpActivity {

    @BindView(R.id.img)
    OvalImageView img;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.img_sj)
    ImageView imgSj;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_xx)
    TextView tvXx;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_userphone)
    TextView tvUserphone;
    @BindView(R.id.tv_useradrr)
    TextView tvUseradrr;
    @BindView(R.id.tv_goodname)
    TextView tvGoodname;
    @BindView(R.id.tv_sfcomp)
    TextView tvSfcomp;
    @BindView(R.id.tvxx)
    TextView tvxx;
    @BindView(R.id.tv_goododercode)
    TextView tvGoododercode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    /**
     * Null until the details request succeeds; setView and onViewClicked both return early while
     * it is null.
     */
    OderDetailsBean bean;
    /**
     * Set from the intent in initView and sent by initData as the request key. It is null if the
     * extra is missing.
     */
    String oderCode = "";
    @BindView(R.id.tv_giftNames)
    TextView tvGiftNames;

    @Override
    public void initView() {
        oderCode = getIntent().getStringExtra("oderCode");
    }

    @Override
    public void initData() {
        showLoading();
        BarUtils.setStatusBarLightMode(this, true);
        settitle("订单详情");
        ApiRepository.getInstance().details(this, getLt(), oderCode, new RetrofitCallback<OderDetailsBean>() {
            @Override
            public void onSuccess(ResultModel<OderDetailsBean> t) {
                hideLoading();
                // t.getData() may be null, and setView returns early in that case.
                bean = t.getData();
                setView();
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
            }
        });
    }

    private void setView() {
        if (bean == null) {
            return;
        }
        GlideUtils.getIns().loadImg(img, bean.getOrderImg(), DpTools.dp2px(10.0F));
        // Pay method 1 shows the amount with a currency sign. Any other value shows imgSj and the
        // amount cast to int, which truncates: 12.8 is shown as x12.
        if ("1".equals(bean.getPayMethod())) {
            imgSj.setVisibility(View.GONE);
            tvPrice.setText("￥" + bean.getPayAmount());
        } else {
            imgSj.setVisibility(View.VISIBLE);
            tvPrice.setText("x" + (int) bean.getPayAmount());
        }
        // States 0 to 5 map to these labels: awaiting payment, awaiting shipment, awaiting
        // receipt, completed, refunded and cancelled. Any other value leaves tvStatus unchanged.
        if ("0".equals(bean.getOrderState())) {
            tvStatus.setText("待支付");
        } else if ("1".equals(bean.getOrderState())) {
            tvStatus.setText("待发货");
        } else if ("2".equals(bean.getOrderState())) {
            tvStatus.setText("待收货");
        } else if ("3".equals(bean.getOrderState())) {
            tvStatus.setText("已完成");
        } else if ("4".equals(bean.getOrderState())) {
            tvStatus.setText("已退款");
        } else if ("5".equals(bean.getOrderState())) {
            tvStatus.setText("取消订单");
        }

        tvTitle2.setText(bean.getGoodsName());
        // The "" + prefix turns a null getter result into the text null instead of passing null to
        // setText.
        tvTips.setText("" + bean.getGoodsInfo());
        tvXx.setText("x" + bean.getGoodsNum());
        tvUsername.setText("" + bean.getReceivingPeople());
        tvUserphone.setText("" + bean.getReceivingMoblie());
        tvUseradrr.setText("" + bean.getReceivingAddr());
        tvGoodname.setText("" + bean.getGoodsName());
        tvSfcomp.setText("" + bean.getLogisticsCompany());
        tvGoododercode.setText("" + bean.getLogisticsCode());
        // Passed without the prefix, so a null value leaves the view with empty text.
        tvGiftNames.setText(bean.getGiftNames());
        // When the logistics code equals the literal 暂无, copying is hidden and the code text is
        // drawn black and disabled. A disabled view no longer fires clicks, so the tracking page
        // cannot be opened.
        if ("暂无".equals(bean.getLogisticsCode())) {
            tvCopy.setVisibility(View.GONE);
            tvGoododercode.setTextColor(Color.BLACK);
            tvGoododercode.setEnabled(false);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_oderdetails;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_goododercode, R.id.tv_copy})
    public void onViewClicked(View view) {
        // Guards both actions against clicks made before the details have loaded.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_goododercode:
                // Opens the tracking page in a web view, with the logistics code carried in the
                // query string as nu; the title extra sets the screen title.
                Intent intent = new Intent(OderDetailActivity.this, CommonXWalkWebViewActivity.class);
                intent.putExtra(CommonXWalkWebViewActivity.WEBURlKEY, "https://m.kuaidi100.com/app/query/?coname=www&nu="
                        + bean.getLogisticsCode() + "&callbackurl=https://www.learning-app.example/");
                intent.putExtra("title", "快递详情");
                startActivity(intent);
                break;
            case R.id.tv_copy:
                // The + "" turns a null code into the text null before it is copied.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(bean.getLogisticsCode() + "");
                ToastUtils.getIns().showMsg("复制成功");
                break;
        }
    }
}
