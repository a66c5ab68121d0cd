/*
 * Declares a single no-argument callback, onComplete, for signalling completion.
 */
package com.velrirex.daidai.mvp.ui.activity.zmxy;

public interface AuthCallback {

    void onComplete();
}
