/*
 * Declares scanning one card side, uploading the gathered parameters, and closing the view.
 */
package com.velrirex.daidai.mvp.contract.list;

import java.util.HashMap;

public interface IdCardActions {
    void startIdCardScan(int side);

    void uploadIdCard(HashMap param);

    void closeView();
}
