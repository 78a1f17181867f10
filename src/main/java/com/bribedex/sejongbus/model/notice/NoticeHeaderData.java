/*
 * A notice entry holding a title, a date string and a linked body object, reporting TYPE_NOTICE as
 * its type. The fields are public and also have plain getters and setters, none of which copy or
 * validate; the body reference stays null until setNoticeBodyData is called.
 */
package com.bribedex.sejongbus.model.notice;

public class NoticeHeaderData implements Notice {
    public String title, date;
    public NoticeBodyData noticeBodyData;

    public String getDate() {
        return date;
    }

    public NoticeBodyData getNoticeBodyData() {
        return noticeBodyData;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNoticeBodyData(NoticeBodyData noticeBodyData) {
        this.noticeBodyData = noticeBodyData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        return TYPE_NOTICE;
    }
}
