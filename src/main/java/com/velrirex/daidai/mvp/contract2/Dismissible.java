package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that show the home entrances.
 */
public interface Dismissible {
    /**
     * Single method; where the entrances come from is left to the implementer.
     */
    void showEntrances();
}
