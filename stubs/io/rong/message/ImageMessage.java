// Stand-in for the RongCloud IM kit (not served here): an image message body (local file and remote address).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri localPath;
    private Uri remoteUri;

    public static ImageMessage obtain(Uri localPath) {
        ImageMessage message = new ImageMessage();
        message.localPath = localPath;
        return message;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
