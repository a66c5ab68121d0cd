package com.velrirex.daidai.mvp.contract;

// 展示Message
public interface MessageView {
    void showMessage(String message);
}
