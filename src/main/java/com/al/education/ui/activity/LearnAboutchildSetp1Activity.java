/*
 * Collects the child's birthday, sex and an optional avatar, then submits them as the first
 * profile step. initData builds the date picker and an UploadManager and fetches an upload token
 * into QNToken. Tapping the avatar requests permissions, opens PictureSelector with request code
 * 21, and onActivityResult passes the chosen path to uploadImg, which stores the returned key in
 * imageUrl. The submit button sends birthday, sex and imageUrl through the presenter's update, and
 * updateSucess, the view callback for a successful update, opens step 2. uploadImg uses whatever
 * QNToken holds at that moment, so an upload made before the token request succeeds is sent with
 * the empty string.
 */
package com.al.education.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.DatePicker;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.mvp.presenter.LearnAboutPresenter;
import com.al.education.mvp.view.ILearnAboutSetp1View;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.SPUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class LearnAboutchildSetp1Activity extends BaseMvpActivity<LearnAboutPresenter> implements ILearnAboutSetp1View
        , View.OnClickListener, View.OnFocusChangeListener {

    TextView tv_birthday;
    ImageView img_boy, img_girl, img_head;
    LinearLayout ll_birthday;
    DatePicker datePicker;
    /**
     * 1 for boy and 2 for girl, set by the two image taps; it starts at 1 to match the boy image
     * being the default choice.
     */
    int sex = 1;
    UploadManager uploadManager;
    /**
     * Holds the storage key returned by a successful avatar upload. It stays empty when no upload
     * has succeeded, and the empty value is then sent as-is in the update.
     */
    String imageUrl = "";
    /**
     * Filled asynchronously by the uploadToken request in init, and read by uploadImg on every
     * upload.
     */
    String QNToken = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_learnstep1;
    }

    @Override
    protected LearnAboutPresenter getPresenter() {
        return new LearnAboutPresenter(this);
    }

    @Override
    public void initView() {

        BarUtils.setStatusBarLightMode(this, true);
        findViewById(R.id.mButton).setOnClickListener(this);
        tv_birthday = findViewById(R.id.tv_birthday);
        img_boy = findViewById(R.id.img_boy);
        img_girl = findViewById(R.id.img_girl);
        img_head = findViewById(R.id.img_head);
        ll_birthday = findViewById(R.id.ll_birthday);
        img_boy.setOnClickListener(this);
        img_girl.setOnClickListener(this);
        img_head.setOnClickListener(this);
        // The picker is created lazily here as well as in init, so a tap works even if initData
        // has not built it yet. The row turns green on tap, and onFocusChange switches it back to
        // the non-green shape.
        ll_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_birthday.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_green));
                if (datePicker == null) {
                    initPicker();
                }
                datePicker.show();
            }
        });
    }

    @Override
    public void initData() {

        isJump();
        init();
    }


    private void init() {
        initPicker();
        // Shared by every avatar upload this screen makes; built once, before any image can be
        // picked.
        uploadManager = new UploadManager(MyApplication.getApplication().getConfig(), 3);
        // Requests an upload token with type "1"; on failure QNToken stays empty and the error
        // text is shown as a toast.
        ApiRepository.getInstance().uploadToken(getLt(), RequestParams.create().put("type", "1"),
                new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> resultModel) {
                        QNToken = resultModel.getData();
                        hideLoading();
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        Toast.makeText(LearnAboutchildSetp1Activity.this, "" + errorModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                });
    }

    private void isJump() {
        if (MyApplication.getApplication().getLoginBean() != null) {
            MyApplication.getApplication().getLoginBean().getUser();
        }
    }

    /**
     * Rebuilds datePicker from scratch, so calling it again discards the previous picker and its
     * listener.
     */
    private void initPicker() {
        datePicker = new DatePicker(this);
        datePicker.setTopPadding(15);
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based while the picker takes 1–12; on 5 March, MONTH is 2, so
        // mMonth becomes 3.
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        //设置范围
        datePicker.setRangeStart(1990, 1, 1);
        // The end is today, so no date after today can be selected.
        datePicker.setRangeEnd(mYear, mMonth, mDay);
        datePicker.setGravity(Gravity.BOTTOM);
        datePicker.setWeightEnable(true);
        datePicker.setLineColor(Color.BLACK);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Writes "year/month/day", for example "2016/03/09", the same slash-separated
                // order that dateToStamp's "yyyy/MM/dd" pattern parses.
                tv_birthday.setText(year + "/" + month + "/" + day);
            }
        });
        // Widens the picker's dialog window to the full screen width; getWindow() is only usable
        // after the picker exists, so this follows construction.
        WindowManager.LayoutParams layoutParams = datePicker.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        datePicker.getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onFailed(String error) {
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_boy:
                img_boy.setImageResource(R.mipmap.ic_boy_selected);
                img_girl.setImageResource(R.mipmap.ic_girl);
                sex = 1;
                break;
            case R.id.img_girl:
                img_boy.setImageResource(R.mipmap.ic_boy);
                img_girl.setImageResource(R.mipmap.ic_girl_selected);
                sex = 2;
                break;
            case R.id.img_head:
                // RxPermissions emits a single true only when both storage and camera are granted;
                // any denial yields false and the toast.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.setLogging(true);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Request code 21 must match the check in onActivityResult.
                                    // The arguments ask for cropping to an 800×800 output at a 1:1
                                    // aspect ratio.
                                    PictureSelector.create(LearnAboutchildSetp1Activity.this, 21)
                                            .selectPicture(true, 800, 800, 1, 1);//裁剪
                                } else {
                                    Toast.makeText(LearnAboutchildSetp1Activity.this, "请允许权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
                break;
            case R.id.mButton:
                // Birthday is the only required field; sex defaults to 1, and the avatar may still
                // be empty.
                if (TextUtils.isEmpty(tv_birthday.getText().toString().trim())) {
                    Toast.makeText(this, "宝宝生日还没填写哦!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String birthday = tv_birthday.getText().toString().trim();
                // Sex is sent as a string ("1" or "2"), and the last two arguments are passed as
                // empty strings.
                mPresenter.update(birthday, sex + "", imageUrl, "", "");
                break;
        }

    }

    @Override
    public void checkPhoneResult() {

    }

    @Override
    public void sendCodeSucess() {

    }

    @Override
    public void updateSucess() {
        // Runs only after the presenter reports a successful update, so step 2 is reached only
        // with saved step 1 data.
        startActivity(new Intent(LearnAboutchildSetp1Activity.this, LearnAboutchildSetp2Activity.class));
    }

    /**
     * 日期转时间戳
     */
    public String dateToStamp(String s) throws ParseException {
        // The pattern matches the text the date picker writes. Parsing uses the device's default
        // time zone, so the same date yields different millisecond values across zones, and input
        // that does not match throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            if (data != null) {
                // "picture_result" is the extra key PictureSelector returns its result under; both
                // the cropped and uncropped paths are uploaded the same way.
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                if (pictureBean.isCut()) {
                    uploadImg(pictureBean.getPath());
                } else { //如果没裁剪
                    uploadImg(pictureBean.getPath());
                }
            }
        }
    }

    private void uploadImg(String path) {
        showLoading();
        // The object key is the file name after the last slash: "/storage/x/crop_12.jpg" gives
        // "crop_12.jpg". With no slash, lastIndexOf returns -1 and the whole path is kept.
        String filename = path.substring(path.lastIndexOf("/") + 1, path.length());

        uploadManager.put(path, filename, QNToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            // The key from the upload response, not the local path, is what the
                            // submit button later sends as the avatar value.
                            imageUrl = info.response.optString("key");
                            // The circular preview is loaded from the local file, so it appears
                            // only after the upload succeeds.
                            GlideUtils.getIns().loadImgCirle(img_head, path);
                        } else {
                            Toast.makeText(LearnAboutchildSetp1Activity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        // Runs on success and on failure alike, ending the loading state that
                        // uploadImg started.
                        hideLoading();
                    }
                }, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the WX_CODE and UserInfo preferences and opens StartActivity. Returning true
        // consumes the key, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPUtils.setParam(this, "WX_CODE", "");
            SPUtils.setParam(this, "UserInfo", "");
            startActivity(new Intent(this, StartActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            // Only gaining focus changes the background; losing focus leaves it as it is.
            ll_birthday.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_no_green));
        }

    }

    @Override
    public void onError(Throwable e) {

    }
}
