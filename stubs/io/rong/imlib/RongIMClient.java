// Stand-in for the RongCloud IM client (not served here): the IM host kept in this process's memory; answers on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private String currentUserId;
    private long lastSentTime;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in host keeps no token registry, so the token itself names the connected user.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                } else if (INSTANCE.currentUserId != null) {
                    callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST);
                } else {
                    INSTANCE.currentUserId = token;
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(token);
                }
            }
        });
    }

    /**
     * Only the user id is dropped here, and the conversations and messages stay in memory for
     * whoever connects next; the real client keeps each user's history in that user's own local
     * store.
     */
    public void disconnect() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Top conversations first, then the most recent.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>(conversations);
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        answer(callback, list);
    }

    /**
     * Text messages of one conversation containing the keyword, newest first, sent before
     * beginTime (0 for no bound), at most count of them.
     */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        if (TextUtils.isEmpty(targetId)) {
            fail(callback);
            return;
        }
        List<Message> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && found.size() < count; i--) {
            Message message = messages.get(i);
            if (message.getConversationType() == type && targetId.equals(message.getTargetId())
                    && (beginTime == 0 || message.getSentTime() < beginTime)
                    && message.getContent() instanceof TextMessage
                    && ("" + ((TextMessage) message.getContent()).getContent()).contains(keyword)) {
                found.add(message);
            }
        }
        answer(callback, found);
    }

    /**
     * A conversation never written to is answered as a fresh one with default settings.
     */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (TextUtils.isEmpty(targetId)) {
            fail(callback);
            return;
        }
        Conversation conversation = find(type, targetId);
        answer(callback, conversation != null ? conversation : Conversation.obtain(type, targetId));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(targetId)) {
            fail(callback);
            return;
        }
        obtain(type, targetId).setTop(isTop);
        notifyChanged();
        answer(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (TextUtils.isEmpty(targetId)) {
            fail(callback);
            return;
        }
        obtain(type, targetId).setNotificationStatus(status);
        answer(callback, status);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (TextUtils.isEmpty(targetId)) {
            fail(callback);
            return;
        }
        Conversation conversation = find(type, targetId);
        answer(callback, conversation != null ? conversation.getNotificationStatus() : Conversation.ConversationNotificationStatus.NOTIFY);
    }

    /**
     * Messages of one conversation, oldest first.
     */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * Stores a message sent by the current user and makes it its conversation's latest.
     */
    public void saveMessage(Message message) {
        message.setSenderUserId(currentUserId);
        store(message);
    }

    /**
     * A message another member sent (its sender id and profile set by the caller), as the host
     * pushes it to this user: kept and listed like a sent one.
     */
    public void deliver(Message message) {
        store(message);
    }

    /**
     * Each message is later than the one before, so the newest conversation is always first.
     */
    private void store(Message message) {
        // The sent time comes from this device's clock, moved one millisecond past the last one
        // when the clock has not advanced (two stores at 1000 give 1000 and 1001); the real client
        // takes a sent message's time from the server.
        lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        message.setSentTime(lastSentTime);
        messages.add(message);
        Conversation conversation = obtain(message.getConversationType(), message.getTargetId());
        conversation.setLatestMessage(message.getContent());
        conversation.setSentTime(message.getSentTime());
        notifyChanged();
    }

    /**
     * Listeners run on the main thread after any conversation, message or profile changes.
     */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            mainHandler.post(listener);
        }
    }

    private Conversation find(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type && TextUtils.equals(conversation.getTargetId(), targetId)) {
                return conversation;
            }
        }
        return null;
    }

    private Conversation obtain(Conversation.ConversationType type, String targetId) {
        Conversation conversation = find(type, targetId);
        if (conversation == null) {
            conversation = Conversation.obtain(type, targetId);
            conversations.add(conversation);
        }
        return conversation;
    }

    private <T> void answer(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(value));
        }
    }

    private void fail(final ResultCallback<?> callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode connectionErrorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    /**
     * Only one code is defined here, and it has a message but no number; the real client's
     * ErrorCode lists many codes, and each has a numeric value as well as a message.
     */
    public enum ErrorCode {
        PARAMETER_ERROR("the parameter is error");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Only two connection failures are defined here, while the real client reports many more kinds
     * through this enum.
     */
    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_CONNECTION_EXIST
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }
}
