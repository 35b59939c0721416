// Stand-in for the RongCloud IM kit (not served here): the conversation list screen, built in code over the in-memory host.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private final Runnable refresh = this::load;

    /**
     * The conversation types named as query parameters are the ones listed; without a uri, all.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ConversationListAdapter(getContext());
        listView.setAdapter(adapter);
        // Rows here have no portrait, so the listener's portrait click and long-click callbacks
        // are never called from this list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation conversation = adapter.getItem(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getContext(), view, conversation)) {
                RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle(), null);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            // When no listener takes the long click, nothing happens here, while the kit then
            // offers its own menu for the conversation.
            return listener != null && listener.onConversationLongClick(getContext(), view, adapter.getItem(position));
        });
        RongIMClient.getInstance().addChangeListener(refresh);
        load();
        return listView;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(refresh);
        adapter = null;
        super.onDestroyView();
    }

    private void load() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) {
                    return;
                }
                List<UIConversation> shown = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (conversation.getLatestMessage() != null && (uri == null
                            || uri.getQueryParameter(conversation.getConversationType().getName()) != null)) {
                        shown.add(UIConversation.obtain(getContext(), conversation, false));
                    }
                }
                adapter.clear();
                adapter.addCollection(shown);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
