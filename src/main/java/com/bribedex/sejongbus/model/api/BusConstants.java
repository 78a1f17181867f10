/*
 * Distinct getType tags that let one list tell stop items from bus items.
 */
package com.bribedex.sejongbus.model.api;

public class BusConstants {

    // List item type
    final public static int TYPE_BUS_STOP = 100;
    final public static int TYPE_BUS = 101;
}
