// Stand-in for the RongCloud IM kit (not served here): the mention data carried by a message.
package io.rong.imlib.model;

public class MentionedInfo {
    public enum MentionedType {
        ALL
    }

    private MentionedType type;
    private String mentionedContent;

    public MentionedType getType() {
        return type;
    }

    public void setType(MentionedType type) {
        this.type = type;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    public void setMentionedContent(String mentionedContent) {
        this.mentionedContent = mentionedContent;
    }
}
