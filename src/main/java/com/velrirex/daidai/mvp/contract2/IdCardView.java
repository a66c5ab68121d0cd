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
     * filePaths is a raw HashMap, so its key and value types are unchecked. getFrontScanRequestCode
     * and getBackScanRequestCode let the view supply the scans' request codes.
     */
    void showIdResult(IdBean idBean, HashMap filePaths);
    void showIdCardInfo(IdCardInfoBean cardInfo);
    Activity getActivity();
    int getFrontScanRequestCode();
    int getBackScanRequestCode();
    void showLoading();
    void hideLoading();
    void onIdNotRecognised();
    void onIdSubmitted();
    void onIdSubmitFailed();
}
