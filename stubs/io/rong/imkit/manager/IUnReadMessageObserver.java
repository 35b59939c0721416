// Stand-in for the RongCloud IM kit (not served here): told the number of unread messages.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
