/*
 * Declares loading red pockets and reporting an error, either generally or at one view by id.
 */
package com.velrirex.daidai.mvp.contract.redpocket;

/**
 * What the red-pocket screen asks of its presenter.
 */
public interface RedPocketActions {
    void loadRedPockets();

    void showError();

    void showErrorAt(int viewId);
}
