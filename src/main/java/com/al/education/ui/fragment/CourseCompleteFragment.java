/*
 * Lists the logged-in user's lessons by calling getUserLesson with the argument "0", and refetches
 * on every onResume and reload. Each successful response replaces the whole list before the
 * adapter is notified. An empty result and error code 201 both show the same message via
 * showError.
 */
package com.al.education.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.CourseBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.MyCourseCompleteAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseCompleteFragment extends BaseScollviewMvpFragment {

    private RecyclerView recyclerView;
    private MyCourseCompleteAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        initData();
    }

    /**
     * Given to the adapter in initData and updated in place by getData, never reassigned.
     */
    private List<CourseBean> list = new ArrayList<>();

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new MyCourseCompleteAdapter(list, getContext());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume keeps the list current after returning from other screens.
        getData();
    }

    private void getData() {
        // Builds the user id string by appending "" to it, and reads it without checking for a
        // missing login bean or user.
        ApiRepository.getInstance().getUserLesson(getContext(), getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", "0", new RetrofitCallback<List<CourseBean>>() {
            @Override
            public void onSuccess(ResultModel<List<CourseBean>> bean) {
                // Clearing before the null check means a response with no data empties the list.
                list.clear();
                if (bean.getData() != null)
                    list.addAll(bean.getData());
                adapter.notifyDataSetChanged();

                // Any non-empty list makes the 999 call; an empty list makes the 5 call.
                if (list.size() <= 0)
                    showError(5, "您还没有完成的课程哦");
                else
                    showError(999, "");
            }

            @Override
            public void onFailed(ErrorModel error) {
                if (error.getErrorCode() == 201) {
                    showError(5, "您还没有完成的课程哦");
                } else {
                    showError(1, "网络异常，请刷新重试！");
                }
            }
        });
    }

    @Override
    public void reloadingData() {
        super.reloadingData();
        getData();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
