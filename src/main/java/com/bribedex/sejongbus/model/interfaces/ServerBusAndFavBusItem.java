/*
 * Exposes an integer model type; the bus record returns 0.
 */
package com.bribedex.sejongbus.model.interfaces;

public interface ServerBusAndFavBusItem {
    int getModelType();
}
