package com.velrirex.daidai.mvp.contract2;

/**
 * Declares no methods; implementing it only tags a type.
 */
public interface EmptyMarker {
    // no methods, empty marker
}
