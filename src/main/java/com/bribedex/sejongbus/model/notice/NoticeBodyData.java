package com.bribedex.sejongbus.model.notice;

/**
 * The body of a notice, shown as its own row (type 801) right below its header.
 */
public class NoticeBodyData implements Notice {
    /**
     * getType always reports 801 for this class, so the list shows a body row with that type.
     */
    public static final int TYPE_NOTICE_BODY = 801;

    public int position;
    public String content;

    public String getContent() {
        return content;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getType() {
        return TYPE_NOTICE_BODY;
    }
}
