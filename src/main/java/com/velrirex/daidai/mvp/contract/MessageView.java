/*
 * Declares one method, setPassword, which passes a password string to the implementer.
 */
package com.velrirex.daidai.mvp.contract;

public interface MessageView {
    void setPassword(String password);
}
