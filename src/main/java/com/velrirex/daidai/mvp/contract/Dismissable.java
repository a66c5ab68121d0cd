/*
 * Declares one no-argument method, dismiss, for implementers to define.
 */
package com.velrirex.daidai.mvp.contract;

public interface Dismissable {
    void dismiss();
}
