// Stand-in for the RongCloud IM kit (not served here): a high-quality voice message body (local file and media address).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class HQVoiceMessage extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    public static HQVoiceMessage obtain(Uri localPath) {
        HQVoiceMessage message = new HQVoiceMessage();
        message.localPath = localPath;
        return message;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
