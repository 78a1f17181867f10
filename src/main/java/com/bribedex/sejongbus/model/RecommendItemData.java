/*
 * Mutable holder for one row of the recommendation list: its position, an icon resource id, a
 * link, a package name and a title. All five are set together by the constructor and can be
 * changed one at a time through the setters; nothing is checked or derived.
 */
package com.bribedex.sejongbus.model;

/**
 * 추천 리스트 뷰 아이템 데이터 모델
 */

public class RecommendItemData {

    private int listPosition;
    /**
     * An Android resource id, stored as given and not resolved here.
     */
    private int iconResId;
    private String linkString;
    private String packageName;
    private String titleName;

    public RecommendItemData(int listPosition, int iconResId, String linkString, String packageName, String titleName) {
        this.listPosition = listPosition;
        this.iconResId = iconResId;
        this.linkString = linkString;
        this.packageName = packageName;
        this.titleName = titleName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLinkString() {
        return linkString;
    }

    public int getListPosition() {
        return listPosition;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setLinkString(String linkString) {
        this.linkString = linkString;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
