/*
 * Shows a swipeable series of practice videos. The fragment stores its practice id and type in its
 * arguments, reads them back in initView, and then asks ApiRepository for the practice content. On
 * success it takes the video list of the first parent content entry and the shared cover list,
 * builds one SimplePlayerFragment per video, and hands them to a ViewPager through the inner
 * MyPagerAdapter. A failed request changes nothing on screen.
 */
package com.al.education.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.bean.PracticeBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class PracticeVerpageFragment extends BaseScollviewMvpFragment {


    /**
     * These are copied from the arguments in initView, so they hold the same values whichever
     * constructor created the fragment.
     */
    String practiceId;
    String practiceType;
    String state;

    // The system re-creates this fragment through this constructor; its fields come back from the arguments.
    public PracticeVerpageFragment() {
    }

    public PracticeVerpageFragment(String practiceType, String state, String practiceId) {
        this.practiceId = practiceId;
        this.state = state;
        this.practiceType = practiceType;
        // The values also go into the arguments because a fragment the system rebuilds through the
        // empty constructor gets back only its arguments, not these fields.
        Bundle bundle = new Bundle();
        bundle.putString("practiceType", practiceType);
        bundle.putString("state", state);
        bundle.putString("practiceId", practiceId);
        setArguments(bundle);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(View view) {
        practiceType = getArguments().getString("practiceType");
        state = getArguments().getString("state");
        practiceId = getArguments().getString("practiceId");
        mViewPager = view.findViewById(R.id.mViewPager);
        // This runs only after mViewPager is found, because the success callback sets the adapter
        // on it.
        getData();
    }

    private void getData() {
        // Appending an empty string turns the values into text, so a null id or type is sent as
        // the text null.
        ApiRepository.getInstance().getPracticeContent(getActivity(), getLt(), practiceId + "", practiceType + "", new RetrofitCallback<PracticeBean>() {
            @Override
            public void onSuccess(ResultModel<PracticeBean> data) {
                PracticeBean practiceBean = data.getData();
                List<PracticeBean.ParentContentListBean> parentContentList = practiceBean.getParentContentList();
                // Only the first parent entry's videos are used, so the list must hold at least
                // one entry.
                PracticeBean.ParentContentListBean parentContentListBean = parentContentList.get(0);
                List<String> customVideoList = parentContentListBean.getCustomVideoList();
                List<PracticeBean.CustomCoverListBean> customCoverList = practiceBean.getCustomCoverList();


                //viewpager
                initViewPager(customVideoList, customCoverList);


            }

            @Override
            public void onFailed(ErrorModel err) {

            }
        });
    }

    MyPagerAdapter pagerAdapter;
    ViewPager mViewPager;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    private void initViewPager(List<String> customVideoList, List<PracticeBean.CustomCoverListBean> customCoverList) {
        // Pages are paired with covers by index. With 3 videos and 2 covers, pages 1 and 2 get
        // covers 0 and 1 and page 3 gets null. The labels read 1/3, 2/3 and 3/3.
        List<SimplePlayerFragment> mList = new ArrayList<>();
        // With no video list, no adapter is set and the pager stays empty.
        if (customVideoList != null) {
            for (int i = 0; i < customVideoList.size(); i++) {
                if (i < customCoverList.size()) {
                    mList.add(new SimplePlayerFragment(customVideoList.get(i), customCoverList.get(i), (i + 1) + "/" + customVideoList.size()));
                } else {
                    mList.add(new SimplePlayerFragment(customVideoList.get(i), null, (i + 1) + "/" + customVideoList.size()));
                }
            }
            // The child fragment manager is used because the pages live inside this fragment.
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mList);
            mViewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onDestroy() {
        // This is cleared so the destroyed fragment no longer holds the view.
        mViewPager = null;
        super.onDestroy();
    }

    /**
     * Serves the prebuilt page fragments in list order; the count is the list size.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        List<SimplePlayerFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<SimplePlayerFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
