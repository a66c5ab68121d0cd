package com.velrirex.daidai.event;

/**
 * Asks the phone certification screen to start again from its first step.
 */
public class ResetEvent {
}
