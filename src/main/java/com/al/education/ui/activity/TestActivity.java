/*
 * Lets the user pick the base URL used by the app, then opens AdActivity. Four labels supply their
 * own text as the URL, and the "test" view takes whatever is typed in et_url. Each choice is
 * trimmed and assigned to the static BuildConfig.BASE_URL before the next screen starts.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.common.BuildConfig;

public class TestActivity extends BaseMvpActivity implements View.OnClickListener {


    TextView test, cs, zs, zjy, lwl;
    EditText et_url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Every clickable view registers this activity as its listener, so all taps go through
        // onClick.
        test = findViewById(R.id.test);
        test.setOnClickListener(this);
        cs = findViewById(R.id.cs);
        cs.setOnClickListener(this);
        zs = findViewById(R.id.zs);
        zs.setOnClickListener(this);
        zjy = findViewById(R.id.zjy);
        zjy.setOnClickListener(this);
        lwl = findViewById(R.id.lwl);
        lwl.setOnClickListener(this);
        et_url = findViewById(R.id.et_url);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test:
                // Takes the typed text, trimmed, as the new base URL. An empty field assigns an
                // empty string.
                BuildConfig.BASE_URL = et_url.getText().toString().trim();
                break;

            case R.id.cs:
                // The label's own displayed text is used as the URL, so changing a label in the
                // layout changes the address chosen.
                BuildConfig.BASE_URL = cs.getText().toString().trim();
                break;
            case R.id.zs:
                BuildConfig.BASE_URL = zs.getText().toString().trim();
                break;
            case R.id.zjy:
                BuildConfig.BASE_URL = zjy.getText().toString().trim();
                break;
            case R.id.lwl:
                BuildConfig.BASE_URL = lwl.getText().toString().trim();
                break;

        }
        // Runs after the switch for every click, so AdActivity starts whether or not the id
        // matched a case.
        startActivity(new Intent(TestActivity.this, AdActivity.class));
    }
}
