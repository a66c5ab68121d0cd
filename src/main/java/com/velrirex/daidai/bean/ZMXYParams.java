/*
 * Holds a request payload and its signature, both as strings.
 */
package com.velrirex.daidai.bean;

/**
 * The encoded Sesame credit request and its signature.
 */
public class ZMXYParams {

    public String params;
    public String sign;
}
