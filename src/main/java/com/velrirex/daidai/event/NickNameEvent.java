/*
 * Reports the outcome of a nickname change: whether it succeeded, and the name involved.
 */
package com.velrirex.daidai.event;

/**
 * Posted when the user's nickname has been changed.
 */
public class NickNameEvent {

    private boolean success;
    private String nickName;

    public NickNameEvent(boolean success, String nickName) {
        this.success = success;
        this.nickName = nickName;
    }
}
