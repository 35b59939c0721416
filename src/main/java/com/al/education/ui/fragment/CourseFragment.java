/*
 * Lists the logged-in user's lessons by calling getUserLesson with the argument "1", and refreshes
 * them on each onResume and reload. The adapter reports buy clicks back through onBuyClick. That
 * method fetches the type detail first, and only opens WebViewActivity, passing the typeId, when
 * the detail comes back non-null. List updates, the empty state and error code 201 are handled as
 * in the finished-lessons list, but with a different message and error code.
 */
package com.al.education.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.CourseBean;
import com.al.education.bean.CouseDetailBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.WebViewActivity;
import com.al.education.ui.adapter.MyCourseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseScollviewMvpFragment implements MyCourseAdapter.OnBuyClickLisenter {

    private RecyclerView recyclerView;
    private MyCourseAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        initData();

    }


    private List<CourseBean> list = new ArrayList<>();

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new MyCourseAdapter(list, getContext());
        // Registers this fragment so the adapter's buy buttons reach onBuyClick.
        adapter.setOnBuyClickLisenter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // With no login bean or no user, nothing is fetched and the list and error state keep
        // whatever they last showed.
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getUser() == null)
            return;
        ApiRepository.getInstance().getUserLesson(getContext(), getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", "1", new RetrofitCallback<List<CourseBean>>() {
            @Override
            public void onSuccess(ResultModel<List<CourseBean>> bean) {
                // The list is replaced as a whole; a response with null data leaves it empty.
                list.clear();
                if (bean.getData() != null)
                    list.addAll(bean.getData());
                adapter.notifyDataSetChanged();

                // Code 4 marks the empty case, while a non-empty list makes the 999 call.
                if (list.size() <= 0)
                    showError(4, "您还没有购买课程哦！");
                else
                    showError(999, "");
            }

            @Override
            public void onFailed(ErrorModel error) {
                if (error.getErrorCode() == 201) {
                    showError(4, "您还没有购买课程哦！");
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

    @Override
    public void onBuyClick(String typeId) {
        showLoading();
        // Fetches the detail only as a gate: its content is never passed on, only typeId.
        ApiRepository.getInstance().getTypeDetail(getContext(), getLt(), typeId, new RetrofitCallback<CouseDetailBean>() {
            @Override
            public void onSuccess(ResultModel<CouseDetailBean> bean) {
                hideLoading();
                // The page opens only when the detail is non-null, and nothing is shown otherwise;
                // the loading indicator is hidden in both callbacks.
                if (bean.getData() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("typeId", typeId);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                // String concatenation turns any message, even a null one, into text for the
                // Toast.
                Toast.makeText(getActivity(), error.getErrorMsg() + "", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
