/*
 * Lists the logged-in user's addresses and lets the user add, edit or delete one, or return one to
 * the caller when the screen is opened for picking. The list is fetched in onResume, so coming
 * back from the add or edit screen reloads it. A confirmed delete calls the server and then
 * reloads. The list field backs MyAdressAdapter and is cleared and refilled on each load. Row
 * actions reach the activity through edtClick, delClick and itemClick.
 */
package com.al.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.AdrressBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyAdressAdapter;
import com.al.education.utils.BarUtils;
import com.al.education.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class MyAdrressActivity extends BaseMvpActivity implements View.OnClickListener , MyAdressAdapter.OnItemClickListener {
    TextView tv_title_right;
    /**
     * A single list instance, handed to the adapter in initData. Each load changes its contents
     * instead of assigning a new list.
     */
    List<AdrressBean> list = new ArrayList<>();
    RecyclerView recyclerView;
    MyAdressAdapter adressAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_myadrress;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    public void initView() {
        settitle("我的地址");
        BarUtils.setStatusBarLightMode(this, true);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setText("新增");
        tv_title_right.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    public void initData() {
        // The adapter starts on the still-empty list. Rows appear once getAdrress fills the list
        // and calls notifyDataSetChanged.
        adressAdapter = new MyAdressAdapter(list,this);
        adressAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adressAdapter);




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses added or changed in NewAdrressActivity or
        // UpdateAdrressActivity after those screens close.
        getAdrress();

    }

    private void getAdrress() {
        showLoading();
        // The current user's id comes from the application's login bean and is sent as a string by
        // appending it to "".
        ApiRepository.getInstance().getAddressByUser(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<List<AdrressBean>>() {
            @Override
            public void onSuccess(ResultModel<List<AdrressBean>> model) {
                hideLoading();
                // The list is cleared before adding so that a reload replaces rows instead of
                // appending them. A null data field leaves the list empty.
                list.clear();
                if (model.getData()!=null){
                    list.addAll(model.getData());

                }
                adressAdapter.notifyDataSetChanged();
                // showError receives 999 with no text when rows exist, and 2 with the no-address
                // prompt when the list is empty.
                if (list.size()>0){
                    showError(999, "");

                }else {
                    showError(2, "还没添加地址");

                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                // Error code 201 is treated as an empty result: the list is cleared and the same
                // prompt as an empty success is shown. Any other code passes 1 and keeps the rows
                // already shown.
                if (model.getErrorCode()==201){
                    list.clear();
                    adressAdapter.notifyDataSetChanged();
                    showError(2, "还没添加地址");
                }else {
                    showError(1, "");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:


                Intent intent =new Intent(this,NewAdrressActivity.class);
                startActivity(intent);

                break;
        }
    }


    @Override
    public void edtClick(AdrressBean bean) {


        Intent intent =new Intent(this,UpdateAdrressActivity.class);
       // The bean travels as the extra "bean", so AdrressBean must be Serializable or Parcelable
       // for this putExtra call to compile.
       intent.putExtra("bean",bean);
        startActivity(intent);

    }

    @Override
    public void delClick(AdrressBean bean) {
        // The delete request is sent only from the dialog's sure() callback, which captures the
        // bean that was tapped.
        CommonDialog giveUpDialog=new CommonDialog(this,"确定删除","点击删除后地址无法恢复");
        giveUpDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                delAdrress(bean);
            }
        });

        giveUpDialog.showDialog();
    }

    private void delAdrress(AdrressBean bean) {
        showLoading();
        ApiRepository.getInstance().deleteAdrress(this, getLt(),bean.getId()+"", new RetrofitCallback<List<AdrressBean>>() {
            @Override
            public void onSuccess(ResultModel<List<AdrressBean>> model) {
                hideLoading();
                // On success the whole list is fetched again instead of the row being removed
                // locally. getAdrress shows its own loading indicator.
                getAdrress();
            }

            @Override
            public void onFailed(ErrorModel model) {
                // On failure the list stays as it was, and the server's error message is shown in
                // a toast.
                Toast.makeText(MyAdrressActivity.this,model.getErrorMsg()+"",Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
    }

    @Override
    public void itemClick(AdrressBean bean) {

        // Picking mode: only an intent carrying FROMPAYACTIVITY equal to 99 returns the tapped
        // bean as RESULT_OK and closes the screen. Without that extra the default is -99, so a tap
        // does nothing.
        int intExtra = getIntent().getIntExtra("FROMPAYACTIVITY", -99);
        if (intExtra==99){
            Intent intent =new Intent();
            intent.putExtra("bean",bean);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }


    }
}
