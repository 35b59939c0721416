// Stand-in for the RongCloud IM kit (not served here): caches user and group profiles, asking the app's providers off the main thread.
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Set<String> asking = new HashSet<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        groupInfoProvider = provider;
    }

    /**
     * A provider that throws has found nothing; it is asked again the next time.
     */
    private static <T> T ask(java.util.function.Supplier<T> provider) {
        try {
            return provider.get();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Null while unknown; the provider is then asked and a found profile is announced as a change.
     */
    public UserInfo getUserInfo(final String userId) {
        UserInfo info = users.get(userId);
        final RongIM.UserInfoProvider provider = userInfoProvider;
        if (info == null && userId != null && provider != null && asking.add("u" + userId)) {
            worker.execute(() -> {
                final UserInfo found = ask(() -> provider.getUserInfo(userId));
                mainHandler.post(() -> {
                    asking.remove("u" + userId);
                    if (found != null) {
                        setUserInfo(found);
                    }
                });
            });
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
        RongIMClient.getInstance().notifyChanged();
    }

    public Group getGroupInfo(final String groupId) {
        Group group = groups.get(groupId);
        final RongIM.GroupInfoProvider provider = groupInfoProvider;
        if (group == null && groupId != null && provider != null && asking.add("g" + groupId)) {
            worker.execute(() -> {
                final Group found = ask(() -> provider.getGroupInfo(groupId));
                mainHandler.post(() -> {
                    asking.remove("g" + groupId);
                    if (found != null) {
                        groups.put(groupId, found);
                        RongIMClient.getInstance().notifyChanged();
                    }
                });
            });
        }
        return group;
    }
}
