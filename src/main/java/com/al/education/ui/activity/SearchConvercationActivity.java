/*
 * Lists chat conversations and filters them by title as the user types. All conversations are
 * loaded once from RongIMClient into myconversations. Each edit or search action builds a new
 * filtered list by substring match and gives it to one ConversationListAdapter.
 * currentConversations mirrors what the adapter shows, so a click position indexes into it to open
 * that conversation through RongIM.
 */
package com.al.education.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SearchConvercationActivity extends BaseMvpActivity {

    @BindView(R.id.mRecyclerView)
    ListView mRecyclerView;
    @BindView(R.id.rl_serch)
    RelativeLayout rlSerch;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.img_serch)
    ImageView imgSerch;

    ConversationListAdapter adapter;
    /**
     * Full set of conversations, filled once by initCData and never filtered in place.
     */
    List<UIConversation> myconversations = new ArrayList<>();
    /**
     * What the list currently shows. The click handler reads positions from it.
     */
    List<UIConversation> currentConversations = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.acticity_im_message_serch;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        settitle("消息");
        // Loaded asynchronously and treated as empty when null. Until it returns, a search matches
        // nothing.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> conversationList = conversations;
                if (conversationList == null) {
                    conversationList = new ArrayList<>();
                }
                initCData(conversationList);
                initRecycle(myconversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change refilters against the full set, so deleting characters widens
                // the results again.
                serach();
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    serach();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * Wraps each conversation for display, in the order the client returned them.
     */
    private void initCData(List<Conversation> conversations) {
        for (int i = 0; i < conversations.size(); i++) {
            UIConversation mUIConversation = UIConversation.obtain(this, conversations.get(i), false);
            myconversations.add(mUIConversation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void serach() {
        // A fresh list each time keeps myconversations whole. contains is case-sensitive, and
        // empty text matches every title.
        List<UIConversation> currentConversations = new ArrayList<>();
        if (myconversations == null) {
            return;
        }
        String s = mEditText.getText().toString();
        for (int i = 0; i < myconversations.size(); i++) {
            if (myconversations.get(i).getUIConversationTitle().contains(s)) {
                currentConversations.add(myconversations.get(i));
            }
        }
        initRecycle(currentConversations);
    }

    private void initRecycle(List<UIConversation> currentConversations) {
        this.currentConversations = currentConversations;
        // The adapter and click listener are created only on the first call; later calls only
        // replace the shown rows.
        if (adapter == null) {
            adapter = new ConversationListAdapter(SearchConvercationActivity.this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // Group conversations get type 1 in the bundle and all other types get 0, next
                    // to the target id.
                    bundle.putString("targetId", SearchConvercationActivity.this.currentConversations.get(position).getConversationTargetId());
                    if (SearchConvercationActivity.this.currentConversations.get(position).getConversationType() == Conversation.ConversationType.GROUP) {
                        bundle.putInt("type", 1);
                    } else {
                        bundle.putInt("type", 0);
                    }

                    RongIM.getInstance().startConversation(SearchConvercationActivity.this,
                            SearchConvercationActivity.this.currentConversations.get(position).getConversationType(),
                            SearchConvercationActivity.this.currentConversations.get(position).getConversationTargetId(),
                            SearchConvercationActivity.this.currentConversations.get(position).getUIConversationTitle(), bundle);
                }
            });
        }

        // Clearing before adding makes the adapter show exactly currentConversations, with no rows
        // left from the previous filter.
        adapter.clear();
        adapter.addCollection(this.currentConversations);

    }

}
