// Stand-in for Umeng's share SDK (not served by Maven Central): a plain chooser, nothing is sent.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share. open() shows a plain chooser of the display list and reports the platform the user
 * picks as shared; share() reports the platform set with setPlatform as shared. There is no share
 * service here, so the content is only logged.
 */
public class ShareAction {
    private static final String TAG = "ShareAction";

    private final Activity activity;
    private Object content;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        content = web;
        return this;
    }

    public ShareAction withText(String text) {
        content = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the chooser. Closing it without a pick reports a cancel. */
    public void open() {
        final SHARE_MEDIA[] platforms = displayList;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(platforms[which]);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(platforms);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel(platforms);
                    }
                })
                .show();
    }

    /** Shares straight to the platform set with setPlatform. */
    public void share() {
        if (platform == null) {
            if (listener != null) {
                listener.onError(null, new IllegalStateException("no share platform set"));
            }
            return;
        }
        shareTo(platform);
    }

    private void shareTo(SHARE_MEDIA target) {
        if (listener != null) {
            listener.onStart(target);
        }
        Log.i(TAG, "share to " + target + ": " + content);
        if (listener != null) {
            listener.onResult(target);
        }
    }

    /** The listener names a platform in every call; for a closed chooser it is the first one. */
    private void cancel(SHARE_MEDIA[] platforms) {
        if (listener != null && platforms.length > 0) {
            listener.onCancel(platforms[0]);
        }
    }
}
