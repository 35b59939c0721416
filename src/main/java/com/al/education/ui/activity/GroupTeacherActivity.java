/*
 * Shows the teacher list received under "MY_TEACHER_INFO" in a five-column grid, using the same
 * adapter as the teacher grid on the group settings screen. It makes no network calls and has no
 * presenter.
 */
package com.al.education.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.ui.adapter.GroupSetingTeacherAdapter;

import java.util.List;

/**
 * 描述:群内老师
 */
public class GroupTeacherActivity extends BaseMvpActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void initView() {
        settitle("群内老师");
        // An unchecked raw cast. It is null when the extra is absent, and that null goes straight
        // to the adapter.
        List list= (List) getIntent().getSerializableExtra("MY_TEACHER_INFO");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new GroupSetingTeacherAdapter(this,list));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds recyclerView after the base class has set up the activity.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }
}
