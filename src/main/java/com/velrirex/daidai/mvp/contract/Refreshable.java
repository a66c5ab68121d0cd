/*
 * Declares one no-argument method, refresh, for implementers to define.
 */
package com.velrirex.daidai.mvp.contract;

public interface Refreshable {
    void refresh();
}
