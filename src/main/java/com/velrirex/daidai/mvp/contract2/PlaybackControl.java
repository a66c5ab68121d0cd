package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that show the progress and the outcome of a password change.
 */
public interface PlaybackControl {
    /**
     * Four calls; this interface does not enforce any order between them.
     */
    void start();
    void showProgress();
    void hideProgress();
    void onPasswordSet();
}
