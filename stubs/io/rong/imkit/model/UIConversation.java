// Stand-in for the RongCloud IM kit (not served here): a conversation as the list shows it, titled from the cached profiles.
package io.rong.imkit.model;

import android.content.Context;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        return new UIConversation(conversation);
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    /**
     * The group or user name once known, the target id until then.
     */
    public String getUIConversationTitle() {
        String title = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            title = group == null ? null : group.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            title = user == null ? null : user.getName();
        }
        return title == null ? conversation.getTargetId() : title;
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }
}
