/*
 * Loads the logged-in user's contact list once, keeps the full result in localdata and shows it in
 * a vertical list. Every edit of the search box, and every tap on the search icon, filters
 * localdata by member name and shows the matches through a freshly built adapter, leaving
 * localdata itself untouched.
 */
package com.al.education.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.MailListBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.RyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImMailListActivity extends BaseMvpActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_serch)
    ImageView imgSerch;
    @BindView(R.id.rl_serch)
    RelativeLayout rlSerch;
    @BindView(R.id.mEditText)
    EditText mEditText;

    @Override
    public void onFailed(String errorMsg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_im_list_serch;
    }

    @Override
    public void initView() {

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change, so the list filters as the user types; with no contacts
                // loaded, every keystroke shows the no-contacts toast.
                serach();
            }
        });
    }

    /**
     * Full contact list from the server, null until the request succeeds; searches always filter
     * this list, never the last filtered result.
     */
    List<MailListBean> localdata;

    @Override
    public void initData() {
        //获取通信录
        ApiRepository.getInstance().getMailList(this, getLt(),
                MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                new RetrofitCallback<List<MailListBean>>() {
                    @Override
                    public void onSuccess(ResultModel<List<MailListBean>> data) {
                        localdata=data.getData();
                        initRecycle(data.getData());
                    }

                    // A failed load is ignored, leaving localdata null, so every later search
                    // shows the no-contacts toast.
                    @Override
                    public void onFailed(ErrorModel errorModel) {

                    }
                });
    }

    private void initRecycle(List<MailListBean> data) {
        // A null list leaves the current adapter in place; otherwise each call sets a new adapter
        // and layout manager, which is how search results replace the full list.
        if (data != null) {
            RyAdapter ryAdapter = new RyAdapter(ImMailListActivity.this, data);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ImMailListActivity.this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(ryAdapter);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 监听
     * @param view
     */
    @OnClick(R.id.img_serch)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_serch:
                serach();
                break;
        }
    }

    /**
     * 查询
     */
    private void serach() {
        if (localdata==null||localdata.size()==0){
            ToastUtils.getIns().showMsg("您还没有联系人!");
            return;
        }
        String s = mEditText.getText().toString() + "";
        List<MailListBean> newdata=new ArrayList<>();
        for (int i = 0; i < localdata.size(); i++) {
            // String.contains is case-sensitive and an empty query matches every name, so clearing
            // the box restores the full list; for example "ab" keeps "cab" but drops "Abe".
            if (localdata.get(i).getMemberName().contains(s)){
                newdata.add(localdata.get(i));
            }
        }
        initRecycle(newdata);
    }
}
