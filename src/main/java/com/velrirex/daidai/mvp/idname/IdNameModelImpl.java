/*
 * Empty implementation of IdNameModel; it adds no state or behaviour.
 */
package com.velrirex.daidai.mvp.idname;

public class IdNameModelImpl implements IdNameModel {
}
