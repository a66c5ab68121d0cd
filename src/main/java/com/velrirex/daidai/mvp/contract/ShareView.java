package com.velrirex.daidai.mvp.contract;

import android.app.Activity;

public interface ShareView {
    void shareWithLink(String title, String content, String imgUrl, String link, Activity context, String shareId);

    void shareText(String shareTitle, String shareText);

    void shareWithImage(String title, String content, String imgUrl, String link, Activity context);

    void shareByType(int shareType, String title, String content, String link, Activity context);
}
