/*
 * Mutable place record whose fields are set one by one and which is Serializable, so it can travel
 * as an Intent extra. lat and lng are primitive doubles and read 0.0 until they are set.
 */
package com.obrara.benben.ui.bean;

import java.io.Serializable;

/** A place picked in AddressSelectActivity, returned to SubmitContractActivity as extra "addressName". */
public class AddressSelectBean implements Serializable {
    private String name;
    private String address;
    private String city;
    private String area;
    /**
     * Stored as doubles, not strings, so they can be used as map coordinates without parsing.
     */
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
