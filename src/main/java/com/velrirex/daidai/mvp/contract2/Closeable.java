package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that show a list of loans.
 */
public interface Closeable {
    /**
     * Single method; this is its own interface, unrelated to java.io.Closeable despite the shared
     * name.
     */
    void showLoans();
}
