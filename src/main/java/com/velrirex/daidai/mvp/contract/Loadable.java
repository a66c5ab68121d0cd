/*
 * Declares one no-argument method, load, for implementers to define.
 */
package com.velrirex.daidai.mvp.contract;

public interface Loadable {
    void load();
}
