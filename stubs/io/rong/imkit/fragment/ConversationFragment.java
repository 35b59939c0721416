// Stand-in for the RongCloud IM kit (not served here): one conversation's screen (messages, a text box and a send button), built in code.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The conversation is the one named by the hosting activity's intent data,
 * rong://package/conversation/TYPE?targetId=...
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final Runnable refresh = this::load;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(uri.getLastPathSegment())) {
                    type = t;
                }
            }
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getContext());
        final EditText editText = new EditText(getContext());
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            if (text.length() > 0 && type != null && targetId != null) {
                editText.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
            }
        });
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RongIMClient.getInstance().addChangeListener(refresh);
        load();
        long indexTime = requireActivity().getIntent().getLongExtra("indexMessageTime", 0);
        List<Message> messages = RongIMClient.getInstance().getMessages(type, targetId);
        for (int i = 0; i < messages.size(); i++) {
            if (indexTime > 0 && messages.get(i).getSentTime() >= indexTime) {
                listView.setSelection(i);
                break;
            }
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(refresh);
        adapter = null;
        super.onDestroyView();
    }

    /**
     * One line per message: the sender's name, then the message.
     */
    private void load() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (Message message : RongIMClient.getInstance().getMessages(type, targetId)) {
            UserInfo sender = message.getContent().getUserInfo();
            if (sender == null) {
                sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            }
            String name = sender != null ? sender.getName() : message.getSenderUserId();
            adapter.add(name + ": " + ConversationListAdapter.summary(message.getContent()));
        }
        listView.setSelection(adapter.getCount() - 1);
    }
}
