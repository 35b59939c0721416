/*
 * Searches the text messages of one group conversation for the typed keyword and lists the hits.
 * Every edit of the field, and the keyboard's search key, calls serach. serach asks RongIMClient
 * for matches in the group named by the GROUP_ID intent extra, keeps only text messages and hands
 * them to initRecycle. initRecycle builds the adapter on the first result and afterwards swaps its
 * list contents. Tapping a row opens the group conversation at that message's send time.
 */
package com.al.education.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchMessageActivity extends BaseMvpActivity {

    @BindView(R.id.img_serch)
    ImageView imgSerch;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.rl_serch)
    RelativeLayout rlSerch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created on the first search result and reused after that; null until then.
     */
    AcadenicAdapter adapter;
    public String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_im_message_serch2;
    }


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        settitle("消息");
        // Because a search runs on every text change, each keystroke sends a new query, including
        // deleting back to an empty field.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                serach();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    serach();
                }
                // Returning false leaves the event to the default editor handling.
                return false;
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void initData() {
        groupId = getIntent().getStringExtra("GROUP_ID");

    }

    @Override
    public void onFailed(String msg) {

    }

    private void serach() {
        // Asks for at most 50 matches in the group, with 0 as the start time argument; the result
        // arrives through the callback, not as a return value.
        RongIMClient.getInstance().searchMessages(Conversation.ConversationType.GROUP, getIntent().getStringExtra("GROUP_ID"), "" + mEditText.getText().toString(), 50, 0, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<Message> m = new ArrayList<>();
                for (int i = 0; i < messages.size(); i++) {
                    // Only TextMessage content passes, because the row binder casts each message's
                    // content to TextMessage.
                    if (messages.get(i).getContent() instanceof TextMessage) {
                        m.add(messages.get(i));
                    }
                }
                initRecycle(m);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors are only logged; the list keeps its last results.
                Log.e("===err=====>", errorCode.getMessage());
            }
        });
    }

    private void initRecycle(List<Message> list) {
        // The first call wires a vertical LinearLayoutManager and the adapter. Later calls clear
        // the adapter's list, copy the new hits in and redraw all rows. For example, a search with
        // 3 hits after one with 7 leaves the adapter's list at 3.
        if (adapter == null) {
            adapter = new AcadenicAdapter(this, list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.messages.clear();
            adapter.messages.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one row per message and opens the conversation when a row is tapped; it keeps the list
     * it is given, which initRecycle then refills in place.
     */
    public class AcadenicAdapter extends RecyclerView.Adapter<AcadenicAdapter.MyHodler> {

        Context context;
        List<Message> messages;

        public AcadenicAdapter(SearchMessageActivity context, List<Message> messages) {
            this.context = context;
            this.messages = messages;
        }

        @NonNull
        @Override
        public MyHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyHodler(LayoutInflater.from(context).inflate(R.layout.im_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull MyHodler holder, int position) {
            holder.setData(messages.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the message by the position captured at bind time and jumps to the
                    // group conversation at its send time, titled by the title extra.
                    RongIM.getInstance().startConversation(AcadenicAdapter.this.context, Conversation.ConversationType.GROUP, getIntent().getStringExtra("GROUP_ID"), getIntent().getStringExtra("title"), messages.get(position).getSentTime());
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }


        class MyHodler extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView img;
            TextView tv_message;
            TextView tv_time;

            public MyHodler(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_message = itemView.findViewById(R.id.tv_message);
                tv_time = itemView.findViewById(R.id.tv_time);
                img = itemView.findViewById(R.id.img);
            }

            public void setData(Message message) {
                // The cast holds for every message serach passes in, since it filters to
                // TextMessage.
                TextMessage textMessage = ((TextMessage) message.getContent());

                tv_name.setText("" + textMessage.getUserInfo().getName());
                // Sender name and round portrait come from the user info carried inside the text
                // message.
                GlideUtils.getIns().loadImgCirle(img, textMessage.getUserInfo().getPortraitUri());
                try {
                    // Formats the send time, given in milliseconds, as year-month-day and 24-hour
                    // time in the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String st = simpleDateFormat.format(new Date(message.getSentTime()));
                    tv_time.setText(st);
                } catch (Exception e) {

                }
                tv_message.setText("" + textMessage.getContent());
            }
        }

    }


}
