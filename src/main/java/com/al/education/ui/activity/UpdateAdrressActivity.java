/*
 * Edits an existing address received as the Serializable extra "bean" and submits the changes.
 * initData copies the bean's values into the form and builds an AddressPicker from the province
 * list in the city.json asset. Choosing a region writes the three names into tv_adrress. Tapping
 * the title-bar "完成" runs addAdress, which checks name, phone, region and detail in that order and
 * sends updateAdrress with the bean's id; a successful update closes the screen.
 */
package com.al.education.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.al.education.bean.AdrressBean;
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

public class UpdateAdrressActivity extends BaseMvpActivity implements View.OnClickListener {
    TextView tv_title_right, tv_adrress;
    EditText tv_name, tv_phone, et_detail;
    AddressPicker picker;
    /**
     * The address being edited. It is read in initData and supplies the id used for the update.
     */
    AdrressBean bean;
    /**
     * Province tree handed to the picker; initPickView appends the parsed asset list to it.
     */
    ArrayList<Province> data = new ArrayList<>();

    @Override
    public void initView() {
        findViewById(R.id.ll_adrress).setOnClickListener(this);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_adrress = findViewById(R.id.tv_adrress);
        tv_title_right.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        et_detail = findViewById(R.id.et_detail);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("更新地址");
        tv_title_right.setText("完成");
        // The extra must be present: the getters below are called on it without a null check.
        bean = (AdrressBean) getIntent().getSerializableExtra("bean");
        tv_phone.setText(bean.getTel());
        tv_name.setText(bean.getContacts());
        et_detail.setText(bean.getReserved1());
        // A null address would be shown as the text "null" because of the string concatenation.
        tv_adrress.setText(bean.getAddress() + "");
        tv_adrress.setTextColor(Color.BLACK);
        initPickView();
    }

    private void initPickView() {
        String json = null;
        try {
            // Reads the entire city.json asset into one string. An IOException is only printed,
            // leaving json null.
            json = ConvertUtils.toString(getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the generic type List<Province>, so Gson builds
        // Province objects rather than maps.
        List<Province> list = new Gson().fromJson(json, new TypeToken<List<Province>>() {
        }.getType());
        data.addAll(list);
        // Any exception thrown while creating or configuring the picker is caught and ignored.
        try {
            picker = new AddressPicker(this, data);
            picker.setCanLoop(true);// 不禁用循环
            picker.setGravity(Gravity.BOTTOM);
            picker.setLineColor(Color.BLACK);
            picker.setTopPadding(15);
            picker.setWeightEnable(true);
            // The picker opens on this province, city and district by name, not on the bean's
            // saved address.
            picker.setSelectedItem("四川", "成都市", "武侯区");
            picker.setOnLinkageListener(new OnLinkageListener() {

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Joins the three area names with single spaces, for example "四川 成都市 武侯区";
                    // addAdress later sends this text as "address".
                    tv_adrress.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                    tv_adrress.setTextColor(Color.BLACK);
                }
            });
        } catch (Exception e) {

        }

        Window window = picker.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Setting the width to MATCH_PARENT makes the bottom picker span the full screen width.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        picker.getWindow().setAttributes(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_new_adrress;
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                addAdress();
                break;
            case R.id.ll_adrress:
                // Builds the picker on demand if it was not created during initData.
                if (picker == null)
                    initPickView();
                picker.show();
                break;
        }

    }


    public boolean isMobile(String mobiles) {
        // Accepts exactly 11 digits: a leading 1, then one of 3, 5, 6, 7, 8 or 9, then nine more
        // digits. For example, 15000000000 matches; 12000000000 fails on the second digit, and a
        // 10-digit number fails on length.
        Pattern p = Pattern.compile("^[1][365789][0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void addAdress() {
        RequestParams params = RequestParams.create();
        // Each check returns at the first empty or invalid field with a toast, so only one message
        // appears and no request is sent. Values already put into params are then discarded.
        if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
            Toast.makeText(this, "您的姓名还没填写哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("contacts", tv_name.getText().toString().trim());
        if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
            Toast.makeText(this, "您的手机号还没填写哦！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!isMobile(tv_phone.getText().toString().trim())) {
                Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        params.put("tel", tv_phone.getText().toString().trim());

        // Requires a logged-in user, since the id comes from the application's login bean.
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());

        if (TextUtils.isEmpty(tv_adrress.getText().toString().trim())) {
            Toast.makeText(this, "您的地区信息还没选择哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("address", tv_adrress.getText().toString().trim());

        if (TextUtils.isEmpty(et_detail.getText().toString().trim())) {
            Toast.makeText(this, "您的收货地址还没填写哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("reserved1", et_detail.getText().toString().trim());
        // Every update is sent with isDefault set to 1.
        params.put("isDefault", 1);
        // The id from the incoming bean selects which stored address the update replaces.
        params.put("id", bean.getId());
        showLoading();
        ApiRepository.getInstance().updateAdrress(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> stringResultModel) {
                hideLoading();
                // On success the screen closes without a message; on failure it stays open and
                // shows the server's error text.
                finish();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                hideLoading();
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg() + "");
            }
        });
    }
}
