package com.bribedex.sejongbus.model;

/**
 * 더보기 메뉴 리스트 뷰 아이템 데이터 모델: an icon resource and a title.
 */
public class MoreItemData {

    /**
     * Both fields stay unset, 0 and null, until their setters run.
     */
    private int iconResId;
    private String title;

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
