/*
 * Collects a contact name, mobile number, province-city-county region and street detail, then
 * sends them to the server as a new address. initData builds an AddressPicker from the bundled
 * city.json asset. Picking a region writes the three area names, separated by spaces, into
 * tv_adrress. The title's right action runs addAdress, which checks the fields in a fixed order
 * and stops at the first missing or invalid one with a toast. When every field passes, it posts
 * the request and closes the screen on success.
 */
package com.al.education.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.util.ConvertUtils;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewAdrressActivity extends BaseMvpActivity implements View.OnClickListener {
    TextView tv_title_right;
    TextView tv_adrress;
    EditText tv_name;
    EditText tv_phone;
    EditText et_detail;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_new_adrress;
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_adrress).setOnClickListener(this);
        tv_title_right=findViewById(R.id.tv_title_right);
        tv_adrress=findViewById(R.id.tv_adrress);
        tv_title_right.setOnClickListener(this);
        tv_name=findViewById(R.id.tv_name);
        tv_phone=findViewById(R.id.tv_phone);
        et_detail=findViewById(R.id.et_detail);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("新增地址");
        tv_title_right.setText("完成");
        initPickView();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    AddressPicker picker;

    /**
     * Province list parsed from city.json and read by the picker; each initPickView call appends
     * to it.
     */
    ArrayList<Province> data = new ArrayList<>();

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String errotMsg) {

    }


    private void initPickView() {
        String source = null;

        try {
            // A read failure is only logged and leaves source null.
            source = ConvertUtils.toString(getAssets().open("city.json"));//获取文件中的json字符串
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The TypeToken carries the generic List<Province> type, which a plain class literal
        // cannot express to Gson.
        List<Province> provinces = gson.fromJson(source, new TypeToken<List<Province>>() {
        }.getType());
        data.addAll(provinces);




        try {
            // Exceptions thrown while building or configuring the picker are caught and ignored.
            picker = new AddressPicker(this, data);
            picker.setCanLoop(true);//开启循环滚动功能
            picker.setGravity(Gravity.BOTTOM);//容器在底部显示
            picker.setLineColor(0xff000000);//设置分割线的颜色
            picker.setTopPadding(15);//顶部补白
            picker.setWeightEnable(true);//选项的宽度比可以根据显示的内容多少自动适配
            // The initial wheel positions are given by area name.
            picker.setSelectedItem("四川", "成都市", "武侯区");//初始化时显示的数据
            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Stored as "province city county" with single spaces, e.g. "四川 成都市 武侯区";
                    // addAdress sends this text as address.
                    tv_adrress.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                    tv_adrress.setTextColor(0xff000000);
                }
            });
        } catch (Exception e) {
        }
        // Setting the dialog window width to MATCH_PARENT makes the bottom picker span the full
        // screen width.
        WindowManager.LayoutParams params=picker.getWindow().getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        picker.getWindow().setAttributes(params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_adrress:
                // Built on demand when picker is still null at the time of the click.
                if (picker == null) {
                    initPickView();
                }
                picker.show();
                break;
            case R.id.tv_title_right:
                addAdress();
                break;
        }
    }

    public boolean isMobile(final String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Requires eleven digits: a leading 1, a second digit from 3, 5, 6, 7, 8 or 9, then nine
        // more. So 13812345678 passes, 12812345678 fails on the second digit, and a 10-digit
        // number fails on length. matches() needs the whole string to fit, so surrounding spaces
        // also fail, which is why the caller passes trimmed text.
        p = Pattern.compile("^[1][365789][0-9]{9}$"); // 验证11位手机号正则
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    private void addAdress() {
        // Fields are checked in screen order, and each early return drops params unsent, so only a
        // form that passes every check reaches the server.
        RequestParams params=RequestParams.create();
        if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
            ToastUtils.getIns().showMsg("您的姓名还没填写哦！");
            return;
        }

        params.put("contacts",tv_name.getText().toString().trim());

        if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
            ToastUtils.getIns().showMsg("您的手机号还没填写哦！");

            return;
        }

        if (!isMobile(tv_phone.getText().toString().trim())) {
            ToastUtils.getIns().showMsg("请输入正确的电话号码");
            return;
        }

        params.put("tel",tv_phone.getText().toString().trim());

        // userId comes from the logged-in user held by the application.
        params.put("userId",MyApplication.getApplication().getLoginBean().getUser().getId());

        if (TextUtils.isEmpty(tv_adrress.getText().toString().trim())) {
            Toast.makeText(this, "您的地区信息还没选择哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("address",tv_adrress.getText().toString().trim());

        if (TextUtils.isEmpty(et_detail.getText().toString().trim())) {
            Toast.makeText(this, "您的收货地址还没填写哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        // reserved1 carries the street detail text.
        params.put("reserved1",et_detail.getText().toString().trim());

        // isDefault is sent as 1 for every new address.
        params.put("isDefault",1);
        showLoading();
        // On success the loading indicator closes and the activity finishes; on failure the
        // server's error message is shown and the form stays open for correction.
        ApiRepository.getInstance().addAddress(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> resultModel) {
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                hideLoading();
                ToastUtils.getIns().showMsg(""+errorModel.getErrorMsg());
            }
        });
    }
}
