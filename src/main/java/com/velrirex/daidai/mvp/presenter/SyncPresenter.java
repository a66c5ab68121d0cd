/*
 * Holds no state; forwards to the static MePresenter.reportShared, so both screens report a share
 * the same way.
 */
package com.velrirex.daidai.mvp.presenter;

/**
 * Tells the server that the user shared, after a share from the credit-score result screen. It is
 * the same report the Me tab sends after its invite share.
 */
public class SyncPresenter {

    public void reportShared() {
        MePresenter.reportShared();
    }
}
