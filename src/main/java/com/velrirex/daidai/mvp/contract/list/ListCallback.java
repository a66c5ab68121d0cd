/*
 * Declares ID-information steps: loading, scanning one side, submitting name, number, address and
 * a raw list, and uploading images.
 */
package com.velrirex.daidai.mvp.contract.list;

import java.util.ArrayList;
import java.util.HashMap;

public interface ListCallback {
    void loadIdInfo();

    void startScan(int side);

    void submitIdInfo(String name, String number, String address, ArrayList list);

    void uploadIdImages(HashMap images);
}
