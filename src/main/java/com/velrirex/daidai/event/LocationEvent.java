/*
 * Carries the chosen city and province to subscribers, along with the geocode answer when there is
 * one.
 */
package com.velrirex.daidai.event;

import com.velrirex.daidai.bean.LocationBean;

/**
 * The user's city, located or picked. location is null when the city was picked from the list.
 */
public class LocationEvent {

    /**
     * Kept alongside city and province, which are passed in separately rather than read from it.
     */
    private LocationBean location;
    private String city;
    private String province;

    public LocationEvent(LocationBean location, String city, String province) {
        this.location = location;
        this.city = city;
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
