/*
 * Carries one bus stop's coordinates and string identifiers as a serializable value object,
 * through public fields and matching accessors.
 */
package com.bribedex.sejongbus.model.api.forXmlResponse;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming a
 * field makes previously serialized instances unreadable.
 */
public class BusStopList implements Serializable {
    /**
     * lat and lng default to 0.0 when never set.
     */
    public double lat;
    public String link_id;
    public double lng;
    public String service_id;
    public String stop_id;
    public String stop_name;

    public double getLat() {
        return lat;
    }

    public String getLink_id() {
        return link_id;
    }

    public double getLng() {
        return lng;
    }

    public String getService_id() {
        return service_id;
    }

    public String getStop_id() {
        return stop_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setStop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }
}
