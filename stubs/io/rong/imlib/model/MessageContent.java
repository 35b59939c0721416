// Stand-in for the RongCloud IM kit (not served here): the body of a message, with its sender's profile.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
