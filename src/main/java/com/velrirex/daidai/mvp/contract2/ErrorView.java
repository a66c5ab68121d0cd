package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that can display error messages.
 */
public interface ErrorView {
    /**
     * Receives only the message as a String; no error code is passed.
     */
    void showError(String msg);
}
