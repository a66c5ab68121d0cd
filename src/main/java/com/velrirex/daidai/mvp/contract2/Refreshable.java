package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that support refreshing data.
 */
public interface Refreshable {
    /**
     * The only method declared; callers use it to reload the view's data.
     */
    void refresh();
}
