package com.velrirex.daidai.bean;

/**
 * The discover page payload. No field of it is read yet.
 */
public class Discover {
}
