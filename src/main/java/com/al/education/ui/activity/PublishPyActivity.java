/*
 * Lets the user write a caption of up to 50 characters and publish it, together with the
 * shareImgUrl, dubbingIndex and title extras read in initView. A successful publish leads to
 * getSj, which calls getCrystal. Its result decides between moving to PyCircleActivity at once and
 * first showing ShareSucessDialog. A click in that dialog comes back through onClick here, which
 * also moves to PyCircleActivity.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.ShareResultBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.ShareSucessDialog;

public class PublishPyActivity extends BaseMvpActivity implements ShareSucessDialog.OnClickItem {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.mEditText)
    EditText mEditText;
    String shareImgUrl;
    String dubbingIndex;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    String title;
    ShareSucessDialog shareSucessDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_publishpy;
    }

    @Override
    public void initView() {

        shareImgUrl = getIntent().getStringExtra("shareImgUrl");
        dubbingIndex = getIntent().getStringExtra("dubbingIndex");
        title = getIntent().getStringExtra("title");

        tvContent.setText(title);
        GlideUtils.getIns().loadImg(img, shareImgUrl);

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binding after super.onCreate fills the @BindView fields and routes taps on
        // tv_title_right to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String errorMsg) {

    }



    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        // String.length counts UTF-16 units, so a 50-unit caption passes and 51 is rejected before
        // the loading indicator appears. A character outside the basic plane counts as two.
        if (mEditText.getText().toString().length() > 50) {
            ToastUtils.getIns().showMsg("内容不能超过50个字符");
            return;
        }
        showLoading();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("bookShowImage", shareImgUrl);
        requestParams.put("copyWriting", mEditText.getText().toString());
        requestParams.put("dubbingIndex", dubbingIndex);
        requestParams.put("description", title);
        // The user id is sent here as a string and as an int in getSj. Both calls read the
        // logged-in user, so a login bean with a user must be present.
        requestParams.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId() + "");
        ApiRepository.getInstance().releasePy(getLt(), requestParams, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                // The loading indicator is hidden on both outcomes. getSj does not show one of its
                // own.
                hideLoading();
                getSj();

            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    /**
     * The (int) cast truncates the user id. A null data payload sends the user straight to the
     * circle screen. Otherwise the dialog shows dealAmount cast to int, so a value of 12.9 would
     * read "12", and the user leaves through onClick.
     */
    public void getSj() {
        RequestParams requestParams = RequestParams.create();
        requestParams.put("channel", 3);
        requestParams.put("type", 1);
        requestParams.put("userId", (int) MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().getCrystal(getLt(), requestParams, new RetrofitCallback<ShareResultBean>() {
            @Override
            public void onSuccess(ResultModel<ShareResultBean> model) {
                if (model.getData() == null) {
                    startActivity(new Intent(PublishPyActivity.this, PyCircleActivity.class));
                    finish();
                } else {
                    shareSucessDialog = new ShareSucessDialog(PublishPyActivity.this);
                    shareSucessDialog.setOnClickItem(PublishPyActivity.this);
                    shareSucessDialog.setTv_counting(String.valueOf((int) model.getData().getDealAmount()));
                    shareSucessDialog.showDialog();
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                // A failure here only shows the message and leaves the user on this screen,
                // although the publish has already succeeded.
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    /**
     * ShareSucessDialog calls this through setOnClickItem. It leaves for the circle screen the
     * same way the null-data branch in getSj does.
     */
    @Override
    public void onClick() {
        startActivity(new Intent(PublishPyActivity.this, PyCircleActivity.class));
        finish();
    }
}
