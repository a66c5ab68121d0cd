/*
 * Declares a paired enable and disable method, both without arguments.
 */
package com.velrirex.daidai.mvp.contract;

public interface Toggleable {
    void enable();

    void disable();
}
