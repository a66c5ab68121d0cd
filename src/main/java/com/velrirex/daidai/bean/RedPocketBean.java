/*
 * Lists the user's red packets, one RetBean per packet, in the order received.
 */
package com.velrirex.daidai.bean;

import java.util.List;

/**
 * The user's red packets. credit_coin and level_min are shown as text, so they stay strings.
 */
public class RedPocketBean {

    public List<RetBean> ret;

    /**
     * Every field of a packet is kept as display text.
     */
    public static class RetBean {
        public String icon;
        public String name;
        public String sub_name;
        public String credit_coin;
        public String level_min;
    }
}
