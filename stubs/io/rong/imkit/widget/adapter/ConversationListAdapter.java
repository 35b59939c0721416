// Stand-in for the RongCloud IM kit (not served here): list rows of conversations, title over the latest message.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addCollection(Collection<UIConversation> conversations) {
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * The text a message shows as, in a row or a bubble.
     */
    public static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof HQVoiceMessage) {
            return "[语音]";
        }
        return "";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row here is the system's plain two-line list item with only a title and a summary,
     * while the IM kit's own adapter draws rows through its conversation templates, with a
     * portrait, a time and an unread count.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        UIConversation conversation = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(conversation.getUIConversationTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(summary(conversation.getMessageContent()));
        return view;
    }
}
