/*
 * Declares one callback, loadCards, which takes a raw, untyped HashMap of parameters.
 */
package com.velrirex.daidai.mvp.contract;

import java.util.HashMap;

public interface DataCallback {
    void loadCards(HashMap params);
}
