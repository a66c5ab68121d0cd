/*
 * Carries what the ID-card check reports back for one photo.
 */
package com.velrirex.daidai.bean;

/**
 * The ID-card result: the recognised name and number, and status 1 when a photo was accepted.
 */
public class IdBean {

    public String name;
    public String identification;
    public int status;
}
