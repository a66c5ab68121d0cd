package com.velrirex.daidai.mvp.contract;

public interface SizeCallback {
    void onSizeChanged(int w, int h);
}
