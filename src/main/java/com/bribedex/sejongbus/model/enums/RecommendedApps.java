package com.bribedex.sejongbus.model.enums;

import com.bribedex.sejongbus.R;

/**
 * Apps recommended on the "more" tab: list position, icon, title and the app to open (its store
 * link and package name).
 */
public enum RecommendedApps {

    BANANA_ALARM(0, R.drawable.ic_recommend_banana_alarm, "바나나 알람",
            new App("market://details?id=com.bribedex.bananaalarm", "com.bribedex.bananaalarm"));

    /**
     * Fields are set once in the constructor, and no setters exist.
     */
    private int listPosition;
    private int iconResId;
    private String titleName;
    private App app;

    RecommendedApps(int listPosition, int iconResId, String titleName, App app) {
        this.listPosition = listPosition;
        this.iconResId = iconResId;
        this.titleName = titleName;
        this.app = app;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitleName() {
        return titleName;
    }

    public App getApp() {
        return app;
    }

    /**
     * Store link and package name of a recommended app.
     */
    public static final class App {
        private final String link;
        private final String packageName;

        /**
         * Package-private, so only code in this package can create App values.
         */
        App(String link, String packageName) {
            this.link = link;
            this.packageName = packageName;
        }

        public String getLink() {
            return link;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
