package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that support retrying a failed operation.
 */
public interface Retryable {
    /**
     * Single method; the implementer decides what a retry runs again.
     */
    void retry();
}
