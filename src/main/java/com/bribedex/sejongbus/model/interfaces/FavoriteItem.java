/*
 * Tags favorite items by kind: bus routes report 1, stops report 2.
 */
package com.bribedex.sejongbus.model.interfaces;

public interface FavoriteItem {
    int TYPE_BUS = 1;
    int TYPE_BUS_STOP = 2;
    int getType();
}
