/*
 * Searches a book list handed over in the DATA_LIST intent extra and opens PySerchResultActivity
 * with the matches. It keeps its own search history and follows the same flow as the book search
 * screen. onResume loads the JSON history into the list the grid adapter shows, and the keyboard
 * search key records the term before searching. Matching runs locally on the passed list.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookBean;
import com.al.education.bean.SerchHistoryBean;
import com.al.education.net.http.ToastUtils;
import com.al.education.ui.adapter.SerchHistoryAdapter;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SerchPyActivity extends BaseMvpActivity implements SerchHistoryAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_serch)
    EditText etSerch;
    @BindView(R.id.img_serch)
    ImageView imgSerch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * The value differs from the other search screen's key, so the two histories are stored apart
     * even though the constant names match.
     */
    public static final String LIST_SERCH_KEY = "LIST_SERCH_PY_KEY";
    Gson gson = new Gson();
    /**
     * Shared with the adapter and changed only in place.
     */
    List<SerchHistoryBean> list = new ArrayList<>();
    private SerchHistoryAdapter adapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_serch;
    }


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        etSerch.requestFocus();
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field shows a toast and skips both saving and searching.
                    if (TextUtils.isEmpty(etSerch.getText().toString())) {
                        ToastUtils.getIns().showMsg("请输入搜索内容QAQ~");
                        return false;
                    } else {
                        saveHistory();
                        serch();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void initData() {


    }

    @Override
    public void onFailed(String msg) {

    }

    //储存到本地 key=value key=LIST_SERCH_KEY
    private void saveHistory() {
        if (list == null) return;
        SerchHistoryBean bean = new SerchHistoryBean(etSerch.getText().toString());
        // Only when more than 20 terms are stored is the oldest dropped, so a list of 21 stays at
        // 21. A known term, by SerchHistoryBean equality, is moved to the end.
        if (!list.contains(bean)) {
            if (list.size() > 20)//超过20个就删除第一个
                list.remove(0);
        } else
            list.remove(bean);//有就先删除，再添加到末尾
        list.add(bean);
        String listString = new Gson().toJson(list);
        // Writes the whole list back as JSON, replacing the stored value; the grid refreshes only
        // when onResume reloads it.
        SPUtils.setParam(this, LIST_SERCH_KEY, listString);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取本地
        String listString = (String) SPUtils.getParam(this, LIST_SERCH_KEY, "");
        if (listString != null) {
            List<SerchHistoryBean> list = gson.fromJson(listString, new TypeToken<List<SerchHistoryBean>>() {
            }.getType());
            // Gson gives null for the empty default; a null or empty history leaves the screen as
            // is and no adapter is made.
            if (list != null && list.size() > 0) {
                this.list.clear();
                this.list.addAll(list);
                setData();
            }
        }
    }

    private void setData() {
        if (adapter == null) {
            adapter = new SerchHistoryAdapter(list, this);
            adapter.setOnItemClickListener(this);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();

    }

    private void serch() {
        // The caller must supply DATA_LIST as a serializable list of BookBean.
        List<BookBean> data_list = (List<BookBean>) getIntent().getSerializableExtra("DATA_LIST");

        List<BookBean> list2 = new ArrayList<>();
        for (int i = 0; i < data_list.size(); i++) {
            // A book matches if its name contains the typed text, otherwise if its info does, and
            // an empty text matches every book. With text "cat", a book named "Wildcat" matches by
            // name, while "Cats" does not, since contains is case-sensitive.
            if (data_list.get(i).getBookName().contains(etSerch.getText().toString())) {
                // The contains check, by BookBean equality, keeps a book from being added twice if
                // DATA_LIST repeats it.
                if (!list2.contains(data_list.get(i))) {
                    list2.add(data_list.get(i));
                }
            } else if (data_list.get(i).getBookInfo().contains(etSerch.getText().toString())) {
                if (!list2.contains(data_list.get(i))) {
                    list2.add(data_list.get(i));
                }
            }
        }
        Intent intent = new Intent(this, PySerchResultActivity.class);
        // ArrayList is Serializable, so the cast lets the matches travel in the intent.
        intent.putExtra("DATA_LIST", (Serializable) list2);
        startActivity(intent);
    }


    @OnClick({R.id.img_serch, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_serch:
                serch();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    /**
     * A tapped history term refills the field and searches without being recorded again.
     */
    @Override
    public void onClick(String title) {
        etSerch.setText(title);
        serch();
    }
}
