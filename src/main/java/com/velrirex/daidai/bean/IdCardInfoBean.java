/*
 * Holds the three ID-card fields kept for the user, all as strings.
 */
package com.velrirex.daidai.bean;

/**
 * The ID-card details stored for the user, as posted to api/users/idname.
 */
public class IdCardInfoBean {

    public String name;
    public String identification;
    public String address;
}
