// Stand-in for the RongCloud IM kit (not served here): callbacks of a message send.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    interface ISendMessageCallback {
        void onSuccess(Message message);
    }
}
