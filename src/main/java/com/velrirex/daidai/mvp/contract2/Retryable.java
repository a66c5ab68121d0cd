package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that show a list of credit cards.
 */
public interface Retryable {
    /**
     * Single method; the implementer decides where the cards come from.
     */
    void showCards();
}
