/*
 * Builds the share in steps: it reads the link and image from the JSON stored under area, appends
 * the user's invite code, takes the title from the user's share text or a fixed fallback, and then
 * opens the share panel with four targets.
 */
package com.velrirex.daidai.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidaia.R;

/**
 * Shares the app's invite page, as the Me tab does: the link and image come from the stored
 * "area" config, the link carries the user's invite code.
 */
public class ShareHelper {

    /**
     * context must be an Activity, since the share panel is shown over it.
     */
    public static void shareWebPage(Context context, UMShareListener listener) {
        // Both values start empty, so with no stored config the link is empty and the bundled icon
        // is used as the image.
        String shareUrl = "";
        String shareImage = "";
        String areaJson = SpHelper.getInstance(context).getString("area", "");
        if (!TextUtils.isEmpty(areaJson)) {
            Config config = new Gson().fromJson(areaJson, Config.class);
            if (config.share_url != null) {
                shareUrl = config.share_url.link;
                shareImage = config.share_url.image;
            }
        }
        User user = UserDatabase.getInstance(context).loadUser();
        if (!TextUtils.isEmpty(user.invite_code)) {
            // The code is added with a leading &, so a link such as x?a=1 becomes
            // x?a=1&invite_code=c.
            shareUrl = shareUrl + "&invite_code=" + user.invite_code;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(TextUtils.isEmpty(user.share_content) ? "最火借钱神器" : user.share_content);
        web.setDescription("贷款，信用卡，理财，应有尽有");
        // An empty share image falls back to the bundled icon_yuan resource; otherwise the remote
        // URL is loaded.
        UMImage image = TextUtils.isEmpty(shareImage) ? new UMImage(context, R.mipmap.icon_yuan) : new UMImage(context, shareImage);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(image);
        // The cast throws ClassCastException if context is not an Activity.
        new ShareAction((Activity) context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS)
                .setCallback(listener)
                .open();
    }
}
