/*
 * Carries one ad image together with the EventActionBean that says where a tap on it leads.
 */
package com.velrirex.daidai.bean;

/**
 * The home pop-up ad. A null ad_product means there is no ad to show.
 */
public class AdBean {

    public AdProductBean ad_product;

    public static class AdProductBean {
        public String image;
        public EventActionBean event_action;
    }
}
