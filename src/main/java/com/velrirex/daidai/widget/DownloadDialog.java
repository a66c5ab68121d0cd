/*
 * A ProgressDialog preset with the downloading message that cannot be cancelled by the user.
 * Showing and dismissing it are left to the caller.
 */
package com.velrirex.daidai.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.velrirex.daidaia.R;

/**
 * "Downloading" progress shown while a new version downloads; closed when the download ends.
 */
public class DownloadDialog extends ProgressDialog {

    public DownloadDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.downloading));
        // The back key and outside touches are ignored, so only code can close it.
        setCancelable(false);
    }
}
