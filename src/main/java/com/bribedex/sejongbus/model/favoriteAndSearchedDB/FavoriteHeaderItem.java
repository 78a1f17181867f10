/*
 * Non-persisted header row in the favorites list that carries only a title, marked by a type code
 * of 0.
 */
package com.bribedex.sejongbus.model.favoriteAndSearchedDB;

import com.bribedex.sejongbus.model.interfaces.FavoriteItem;

public class FavoriteHeaderItem implements FavoriteItem {

    public static final String BUS_TYPE = "header";
    public static final String BUS_STOP_TYPE = "bus_stop";

    public FavoriteHeaderItem() {

    }

    /**
     * 0 keeps headers apart from bus rows (1) and stop rows (2).
     */
    @Override
    public int getType() {
        return 0;
    }

    public String headerTitle;
    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
