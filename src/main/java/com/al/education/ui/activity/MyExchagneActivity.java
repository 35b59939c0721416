/*
 * Runs a redeem-code flow in steps. The user types a 12-character code, the activity looks up the
 * packages tied to it, and it shows them in a spinner with a lesson count. Redeeming then submits
 * the chosen package's first SKU and opens a result or error screen. The shared field currentStep
 * links the parts: handel reads it to pick which request to send, the request callbacks advance it
 * or reset it, and step() redraws the indicator, button text, editable field and visible rows to
 * match. The lookup callback and the spinner listener write chooseCousePostion, tv_tc_num and
 * noCanBuy, and exchangeCode reads them.
 */
package com.al.education.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.CodeBean;
import com.al.education.bean.ExchangeCodeBean;
import com.al.education.bean.TeacherBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.LevelMyCodeAdapter;
import com.al.education.utils.BarUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyExchagneActivity extends BaseMvpActivity implements View.OnClickListener , LevelMyCodeAdapter.OnItemKsClickListener {
    TextView tv_number1,tv_number2,tv_number3,tv_number4,stepButton;
    TextView tv_number_botom1,tv_number_botom2,tv_number_botom3,tv_number_botom4;
    ImageView img_arrow1,img_arrow2,img_arrow3;
    EditText et_code,et_phone,et_name;
    RelativeLayout rl_dhm,rl_tc,rl_ks,rl_sj,rl_xm;
    TextView  tv_wx;
    TextView tv_course_num;

    /**
     * Drives both handel and step(). handel acts only on 1 (look up the code) and 2 (redeem). A
     * successful lookup raises it from 1 to 2, and a failed redeem sets it back to 1.
     */
    int currentStep = 1;
    LevelMyCodeAdapter levelMyCodeAdapter ;
    /**
     * -99 means no list item is chosen. Each successful lookup resets it to -99, and onKsClick
     * sets it to the tapped position.
     */
    private int choosePostion = -99 ;
    private Spinner spinner;
/**
 * Holds isIsBuy of the selected package's first SKU. While it is false, the step 2 click returns
 * without a request and the button gets the grey background.
 */
boolean noCanBuy = false;
    /**
     * Caches the button's text from the layout the first time step 1 is drawn. Returning to step 1
     * after step 2 set the redeem label then restores the original text.
     */
    private CharSequence stepOneText;
    @Override
    public int getLayoutId() {
        return R.layout.acticity_input_code;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        settitle("兑换码");
        BarUtils.setStatusBarLightMode(this,true);
        tv_number1 = findViewById(R.id.tv_number1);
        tv_number2 = findViewById(R.id.tv_number2);
        tv_number3 = findViewById(R.id.tv_number3);
        tv_number4 = findViewById(R.id.tv_number4);
        spinner = findViewById(R.id.spinner);
        tv_number_botom1 = findViewById(R.id.tv_number_botom1);
        tv_number_botom2 = findViewById(R.id.tv_number_botom2);
        tv_number_botom3 = findViewById(R.id.tv_number_botom3);
        tv_number_botom4 = findViewById(R.id.tv_number_botom4);

        tv_wx = findViewById(R.id.tv_wx);
        tv_course_num = findViewById(R.id.tv_course_num);
        img_arrow1 = findViewById(R.id.img_arrow1);
        img_arrow2 = findViewById(R.id.img_arrow2);
        img_arrow3= findViewById(R.id.img_arrow3);

        et_code = findViewById(R.id.et_code);
        et_phone = findViewById(R.id.et_phone);
        et_name = findViewById(R.id.et_name);
        stepButton = findViewById(R.id.mButton);
        stepButton.setOnClickListener(this);

        rl_dhm =findViewById(R.id.rl_dhm);
        rl_tc =findViewById(R.id.rl_tc);
        rl_ks =findViewById(R.id.rl_ks);
        rl_sj =findViewById(R.id.rl_sj);
        rl_xm =findViewById(R.id.rl_xm);
    }

    @Override
    public void initData() {
        // currentStep starts at 1, so this draws step 1 and caches the button text before anything
        // else changes it.
        step();
        initTeacherWx();
    }

    private void initTeacherWx(){
        // Reads cached teacher JSON from SharedPreferences. With the empty default, Gson returns
        // null, so the WeChat text is left as laid out and a long press does nothing.
        String netData = (String) SPUtils.getParam(this,"WXINDEX_BEAN","");
        Gson gson = new Gson();
        TeacherBean teacherBean = gson.fromJson(netData,TeacherBean.class);
        if(teacherBean!=null){
            tv_wx.setText("“"+teacherBean.getWechatNumber()+"”");
        }
        // A long press copies the WeChat number to the clipboard. Returning false leaves the event
        // unconsumed.
        tv_wx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (teacherBean == null) {
                    return false;
                }
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(teacherBean.getWechatNumber());
                ToastUtils.getIns().showMsg("复制成功");
                return false;
            }
        });
    }


    /**
     * Disables the code field first and lets only case 1 re-enable it, so the code can be edited
     * only in step 1. Each case sets all four circles, all four labels, all three arrows and all
     * five rows, so repeated calls leave no state from an earlier step. For example, step 2 fills
     * circles 1–2, fades 3–4, lights arrows 1–2 and shows the code, package and lesson rows.
     */
    public void step(){
        et_code.setEnabled(false);
        switch (currentStep){
            case 1://输入兑换码
                et_code.setEnabled(true);
                if (stepOneText == null) {
                    stepOneText = stepButton.getText();
                }
                stepButton.setText(stepOneText);
                tv_number1.setBackgroundResource(R.drawable.shape_cirle_yellow);
                tv_number2.setBackgroundResource(R.drawable.shape_cirle_50yellow);
                tv_number3.setBackgroundResource(R.drawable.shape_cirle_50yellow);
                tv_number4.setBackgroundResource(R.drawable.shape_cirle_50yellow);

                tv_number_botom1.setTextColor(Color.parseColor("#ff333333"));
                tv_number_botom2.setTextColor(Color.parseColor("#CCCCCC"));
                tv_number_botom3.setTextColor(Color.parseColor("#CCCCCC"));
                tv_number_botom4.setTextColor(Color.parseColor("#CCCCCC"));

                img_arrow1.setImageResource(R.mipmap.ic_arrow_on);
                img_arrow2.setImageResource(R.mipmap.ic_arrow_off);
                img_arrow3.setImageResource(R.mipmap.ic_arrow_off);

                rl_dhm.setVisibility(View.VISIBLE);
                rl_tc.setVisibility(View.GONE);
                rl_ks.setVisibility(View.GONE);
                rl_sj.setVisibility(View.GONE);
                rl_xm.setVisibility(View.GONE);
                break;
            case 2:
                tv_number1.setBackgroundResource(R.drawable.shape_cirle_yellow);
                tv_number2.setBackgroundResource(R.drawable.shape_cirle_yellow);
                tv_number3.setBackgroundResource(R.drawable.shape_cirle_50yellow);
                tv_number4.setBackgroundResource(R.drawable.shape_cirle_50yellow);

                tv_number_botom1.setTextColor(Color.parseColor("#ff333333"));
                tv_number_botom2.setTextColor(Color.parseColor("#ff333333"));
                tv_number_botom3.setTextColor(Color.parseColor("#CCCCCC"));
                tv_number_botom4.setTextColor(Color.parseColor("#CCCCCC"));

                img_arrow1.setImageResource(R.mipmap.ic_arrow_on);
                img_arrow2.setImageResource(R.mipmap.ic_arrow_on);
                img_arrow3.setImageResource(R.mipmap.ic_arrow_off);

                rl_dhm.setVisibility(View.VISIBLE);
                rl_tc.setVisibility(View.VISIBLE);
                rl_ks.setVisibility(View.VISIBLE);
                rl_sj.setVisibility(View.GONE);
                rl_xm.setVisibility(View.GONE);
                stepButton.setText("马上兑换");
                break;
            case 3:
                tv_number1.setBackgroundResource(R.drawable.shape_cirle_yellow);
                tv_number2.setBackgroundResource(R.drawable.shape_cirle_yellow);
                tv_number3.setBackgroundResource(R.drawable.shape_cirle_yellow);
                tv_number4.setBackgroundResource(R.drawable.shape_cirle_50yellow);

                tv_number_botom1.setTextColor(Color.parseColor("#ff333333"));
                tv_number_botom2.setTextColor(Color.parseColor("#ff333333"));
                tv_number_botom3.setTextColor(Color.parseColor("#ff333333"));
                tv_number_botom4.setTextColor(Color.parseColor("#CCCCCC"));

                img_arrow1.setImageResource(R.mipmap.ic_arrow_on);
                img_arrow2.setImageResource(R.mipmap.ic_arrow_on);
                img_arrow3.setImageResource(R.mipmap.ic_arrow_off);

                rl_dhm.setVisibility(View.VISIBLE);
                rl_tc.setVisibility(View.VISIBLE);
                rl_ks.setVisibility(View.VISIBLE);
                rl_sj.setVisibility(View.VISIBLE);
                rl_xm.setVisibility(View.GONE);
                break;
            // Opens the result screen with no extras.
            case  4: //完成跳转
                startActivity(new Intent(this,ExchangeResultActivity.class));

                break;
        }
    }
    @Override
    public void onClick(View view) {
        // Only the step button is registered with this listener.
        switch (view.getId()){
            case R.id.mButton:
                handel();
                break;
        }


    }

    /**
     * In step 1 it validates the code and looks it up. In step 2 it redeems the selected package.
     * Any other step does nothing.
     */
    private void handel(){
        if (currentStep == 1){
            // Cleared before each lookup so a value from an earlier package cannot leave the
            // button active.
            noCanBuy = false;
            if (TextUtils.isEmpty(et_code.getText().toString().trim())){
                ToastUtils.getIns().showMsg("请输入兑换码");
                return;
            }
            // The length is checked after trimming. For example, " ABCD1234EFGH " trims to 12
            // characters and passes, while an 11-character code shows the wrong-length toast.
            if (et_code.getText().toString().trim().length()!=12){
                ToastUtils.getIns().showMsg("兑换码长度不对！");
               return;
            }
            showLoading();
            // Sends the logged-in user id as a string and the trimmed code. The loading indicator
            // is hidden in both callbacks.
            ApiRepository.getInstance().coursePackageGetInfo(MyExchagneActivity.this,getLt(),MyApplication.getApplication().getLoginBean().getUser().getId()+"",et_code.getText().toString().trim(),new RetrofitCallback<List<CodeBean>>() {
                @Override
                public void onSuccess(ResultModel<List<CodeBean>> result) {
                    hideLoading();
                        // With at least one package, it moves to step 2, shows the first package's
                        // name and the lesson count of its first SKU, and keeps the list for
                        // exchangeCode. It then redraws the steps and fills the spinner.
                        if (result.getData().size()>0){
                            choosePostion = -99;
                            currentStep++;
                            tv_tc_num = "" + result.getData().get(0).getPackageName();
                            tv_course_num.setText(result.getData().get(0).getPackageSkuList().get(0).getLessonNumber()+"课时");
                            codeBeanList = result.getData();
                            step();
                            handleRecyler(codeBeanList);

                            // The button background follows the first package's isIsBuy until the
                            // spinner reports another selection.
                            noCanBuy = result.getData().get(0).getPackageSkuList().get(0).isIsBuy();
                            if (noCanBuy==false){
                                stepButton.setBackgroundResource(R.drawable.shape_cirle_corners_yellowgray);
                            }else {
                                stepButton.setBackgroundResource(R.drawable.shape_cirle_yellow_corners);
                            }

                        }else{
                            // An empty list keeps the flow at step 1.
                            ToastUtils.getIns().showMsg("兑换码无效,请联系客服!");
                        }


                }

                @Override
                public void onFailed(ErrorModel error) {
                   hideLoading();
                    ToastUtils.getIns().showMsg(error.getErrorMsg()+"");
                }
            });

        }else
        if (currentStep == 2){ //选择套餐
            // A package that cannot be bought is ignored silently, with no toast.
            if (noCanBuy==false){
                return;
            }
            // Guards the codeBeanList.get in exchangeCode when no package list is held.
            if (codeBeanList==null || codeBeanList.size()<=0){
                Toast.makeText(this,"没有课时数据",Toast.LENGTH_SHORT).show();
                return;
            }

            exchangeCode();

        }

    }
    /**
     * Index into codeBeanList of the spinner's selected package, read by exchangeCode. Its default
     * of 0 points at the first package.
     */
    int chooseCousePostion = 0;
    /**
     * Package name shown for the current selection, passed to the result screen as "levelName".
     */
    String tv_tc_num = "";
    /**
     * Builds a new adapter on every lookup. The listener copies the selected package's name,
     * index, first-SKU lesson count and isIsBuy into the shared fields and recolours the button
     * the same way the lookup callback does.
     */
    private void handleRecyler( List<CodeBean> codeBeanListTemp){
        RankSpinnerAdapter rankSpinnerAdapter = new RankSpinnerAdapter(codeBeanListTemp, this);
        spinner.setAdapter(rankSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tv_tc_num = "" + codeBeanListTemp.get(i).getPackageName();
                chooseCousePostion = i  ;
                tv_course_num.setText(codeBeanListTemp.get( i).getPackageSkuList().get(0).getLessonNumber()+"课时");
                noCanBuy = codeBeanListTemp.get( i).getPackageSkuList().get(0).isIsBuy();
                if (noCanBuy==false){
                    stepButton.setBackgroundResource(R.drawable.shape_cirle_corners_yellowgray);
                }else {
                    stepButton.setBackgroundResource(R.drawable.shape_cirle_yellow_corners);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * matches() needs the whole string to fit, meaning a 1 followed by exactly ten digits.
     * "13800000000" passes, while "1380000000" (10 digits) and "138000000001" (12 digits) fail.
     */
    public boolean isMobile(String phone){
        Pattern p = Pattern.compile("[1][0-9]{10}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Redeems the first SKU of the package at chooseCousePostion, along with the user id and the
     * trimmed code. The recommender fields are sent as empty strings. addressId is added only when
     * the starting intent carries a non-empty "adrressId" extra, with the key spelled as shown.
     */
    private void exchangeCode() {
        showLoading();
        RequestParams params = RequestParams.create()
                .put("skuId", (codeBeanList.get(chooseCousePostion).getPackageSkuList().get(0).getId()))
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId())
                .put("code",et_code.getText().toString().trim());
        params.put("recomPhone", "");
        params.put("recomUser", "");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("adrressId"))){
            params.put("addressId", getIntent().getStringExtra("adrressId"));
        }

        ApiRepository.getInstance().exchangeCode(getLt(),params, new RetrofitCallback<ExchangeCodeBean>() {
            @Override
            public void onSuccess(ResultModel<ExchangeCodeBean> result) {
                hideLoading();
                // Passes the package name and the displayed lesson-count text on to the result
                // screen. It then finishes, so going back does not return to this form.
                Intent intent = new Intent(MyExchagneActivity.this,ExchangeResultActivity.class);
                intent.putExtra("levelName",tv_tc_num);
                intent.putExtra("curseNum",tv_course_num.getText().toString()+"");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                // Shows the server's error code and message on the error screen. It then returns
                // to step 1, which re-enables the code field and hides the package rows.
                Intent intent = new Intent(MyExchagneActivity.this,ExchangeErrorActivity.class);
                intent.putExtra("code",error.getErrorCode());
                intent.putExtra("error_msg",error.getErrorMsg()+"");
                startActivity(intent);
                currentStep = 1;
                step();
            }
        });
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
    /**
     * Clears the choose flag on every item in the adapter's list, marks only the tapped one, and
     * shows that item's first-SKU lesson count before refreshing the list.
     */
    @Override
    public void onKsClick(int position) {
        for (int i = 0; i < levelMyCodeAdapter.getList().size(); i++) {
            levelMyCodeAdapter.getList().get(i).setChoose(false);
        }

        levelMyCodeAdapter.getList().get(position).setChoose(true);
         tv_course_num.setText(levelMyCodeAdapter.getList().get(position).getPackageSkuList().get(0).getLessonNumber()+"课时");

        choosePostion = position;
        levelMyCodeAdapter.notifyDataSetChanged();

    }
    /**
     * Starts as an empty list, so the size check in handel works before any lookup. A successful
     * lookup replaces it with the response list.
     */
    private List<CodeBean> codeBeanList = new ArrayList<>();

    /**
     * Spinner adapter over the package list. Each row shows the package name, and the item id is
     * the position.
     */
    public  class RankSpinnerAdapter extends BaseAdapter {
        private List<CodeBean> temp;
        private LayoutInflater mInflater;

        public RankSpinnerAdapter(List<CodeBean> mtemp, Context context) {
            temp = mtemp;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return temp.size();
        }

        @Override
        public Object getItem(int i) {
            return temp.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Inflates a row only when no view is recycled, and keeps its views in a ViewHolder stored
         * as the tag.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = mInflater.inflate(R.layout.spinner_code_item, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.textView.setText(temp.get(i).getPackageName());
            if (i == temp.size() - 1) {
                viewHolder.bottom.setVisibility(View.VISIBLE);
                viewHolder.top.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottom.setVisibility(View.VISIBLE);
                viewHolder.top.setVisibility(View.VISIBLE);
            }

            return view;
        }

        class ViewHolder {
            TextView textView;
            View top;
            View bottom;

            ViewHolder(View view) {
                textView = view.findViewById(R.id.spinnerAdapter_title);
                top = view.findViewById(R.id.top);
                bottom = view.findViewById(R.id.bottom);
            }
        }

    }


}
