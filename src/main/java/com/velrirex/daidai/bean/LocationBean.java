/*
 * Mirrors the nested shape of a reverse-geocode answer down to its province and city.
 */
package com.velrirex.daidai.bean;

import java.util.List;

/**
 * The reverse-geocode answer. city is read as a list, of which the first entry is the city name.
 */
public class LocationBean {

    public RegeocodeBean regeocode;

    public static class RegeocodeBean {

        public AddressComponentBean addressComponent;

        public static class AddressComponentBean {
            public String province;
            /**
             * Unlike province, this is a list, and an empty list has no city to read.
             */
            public List<String> city;
        }
    }
}
