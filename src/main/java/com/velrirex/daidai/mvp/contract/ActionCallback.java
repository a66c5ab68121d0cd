/*
 * Declares a single no-argument, no-result callback, onAction, for implementers.
 */
package com.velrirex.daidai.mvp.contract;

public interface ActionCallback {
    void onAction();
}
