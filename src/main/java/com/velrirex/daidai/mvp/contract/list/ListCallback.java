package com.velrirex.daidai.mvp.contract.list;

import java.util.ArrayList;
import java.util.HashMap;

public interface ListCallback {
    void onListLoad();

    void onListItem(int position);

    void onListResult(String setId, String type, String recordId, ArrayList arrayList);

    void onListData(HashMap hashMap);
}
