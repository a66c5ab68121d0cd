package com.velrirex.daidai.mvp.contract;

/**
 * Marks the home section that lists credit cards (CreditCardFragment).
 */
public interface ICreditCardView {
}
