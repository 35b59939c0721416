/*
 * Hosts one of two fragments for a practice item, chosen by the practice state the server reports.
 * Each onResume fetches that state again and replaces the container's fragment, so coming back
 * from another screen reloads it. onPause forwards the pause to every fragment instance this
 * activity has created.
 */
package com.al.education.ui.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.DescribeBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;

public class PracticeActivity extends BaseMvpActivity {

    /**
     * Read from the intent in initView, then used for the request and passed to whichever fragment
     * is created.
     */
    String practiceId;

    /**
     * Both fields can be set after several resumes if the state changes, and onPause notifies each
     * one that is non-null.
     */
    PracticeScoreActivity fragmentScore;
    PracticeCompleteScoreActivity fragmentComplete;
    @BindView(R.id.container)
    FrameLayout container;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_practice_base;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }




    @Override
    public void initView() {
        BarUtils.setNavBarLightMode(this,true);
        practiceId = getIntent().getStringExtra("practiceId");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not once in initData.
        getData();

    }

    private void getData() {
        showLoading();
        ApiRepository.getInstance().alreadyNot(this, getLt(), practiceId, new RetrofitCallback<DescribeBean>() {
            @Override
            public void onSuccess(ResultModel<DescribeBean> result) {
                hideLoading();
                // Both the result and its data are null-checked before use.
                if (result != null && result.getData() != null) {
                    // The success path calls showError with code 999 and an empty message before
                    // showing a fragment, while the error paths use code 2 with a message.
                    showError(999, "");
                    // State "0" selects the score fragment; any other value, including null,
                    // selects the completed fragment.
                    if ("0".equals(result.getData().getPracticeState())) {//还没练习过
                        setFragmentScore(result.getData().getPracticeState(), result.getData());
                    } else {
                        setFragmentComplete(result.getData().getPracticeState(), result.getData());
                    }

                } else {
                    showError(2, "没有查询到数据");
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                showError(2, model.getErrorMsg());
            }
        });
    }

    private void setFragmentScore(String type, DescribeBean warn) {
        fragmentScore = new PracticeScoreActivity(practiceId, type, warn);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace keeps at most one fragment in the container, even when a resume loads a new one.
        transaction.replace(R.id.container, fragmentScore);
        transaction.commit();
    }

    private void setFragmentComplete(String type, DescribeBean warn) {
        fragmentComplete = new PracticeCompleteScoreActivity(practiceId, type, warn);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragmentComplete);
        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fragmentComplete != null) {
            fragmentComplete.onActivityPause();
        }
        if (fragmentScore != null) {
            fragmentScore.onActivityPause();
        }

    }
}
