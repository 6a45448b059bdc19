/*
 * Plain holder for one pickup point. Gson fills it by field name from the address endpoints' list
 * entries, so renaming a field changes the JSON key it reads.
 */
package com.solvavex.www.solvavex.bean;

/**
 * Pickup point (提货点). address_id is the addr_id of the address endpoint; latitude and
 * longitude place it on the map; isDefault marks the user's default point.
 */
public class Address {
    private String address_id;
    private String address_name;
    private String location;
    /**
     * The coordinates are kept as strings, so callers must parse them into numbers before using
     * them on a map.
     */
    private String latitude;
    private String longitude;
    /**
     * Gson matches the field name, so the JSON key is isDefault; the accessor names isDefault and
     * setDefault play no part in that.
     */
    private boolean isDefault;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

}
