/*
 * Wraps a list of BusRealLocList records in one public field that stays null until assigned.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import java.util.ArrayList;

public class BusRealLocation {


    public ArrayList<BusRealLocList> busRealLocList;


    public ArrayList<BusRealLocList> getBusRealLocList() {
        return busRealLocList;
    }
}
