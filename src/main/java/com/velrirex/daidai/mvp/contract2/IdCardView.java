package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

import com.velrirex.daidai.bean.IdBean;
import com.velrirex.daidai.bean.IdCardInfoBean;

import java.util.HashMap;

/**
 * Interface for views that display ID card scanning and processing results.
 */
public interface IdCardView {
    /**
     * filePaths is a raw HashMap, so its key and value types are unchecked. getMaxRetries and
     * getMinSize let the view supply numeric limits.
     */
    void showIdResult(IdBean idBean, HashMap filePaths);
    void showIdCardInfo(IdCardInfoBean cardInfo);
    Activity getActivity();
    int getMaxRetries();
    int getMinSize();
    void startCapture();
    void stopCapture();
    void showFaceError();
    void showIdError();
    void finishScan();
}
