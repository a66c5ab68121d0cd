/*
 * A single abstract method, so the listener can be written as a lambda.
 */
package com.velrirex.daidai.mvp.listener;

/**
 * Interface for views told which item position was picked.
 */
public interface PositionListener {
    void onPositionChanged(int pos);
}
