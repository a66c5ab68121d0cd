package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that can dismiss themselves.
 */
public interface Dismissible {
    /**
     * Single method; what dismissing means is left to the implementer.
     */
    void dismiss();
}
