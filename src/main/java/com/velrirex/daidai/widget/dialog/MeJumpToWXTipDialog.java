/*
 * Two-button confirm dialog with fixed texts from resources. Its buttons get their actions from
 * the two setters.
 */
package com.velrirex.daidai.widget.dialog;

import android.content.Context;
import android.view.View;

import com.velrirex.daidai.widget.basepopup.DialogPopup;
import com.velrirex.daidaia.R;

/**
 * Asks before copying the WeChat account name and opening WeChat: ensure (left) or cancel (right).
 */
public class MeJumpToWXTipDialog extends DialogPopup {

    public MeJumpToWXTipDialog(Context context) {
        // No callback is passed, so the buttons have no listeners until the setters run. The
        // dialog cannot be cancelled, so if a button never dismisses it, it stays up.
        super(context, context.getString(R.string.widget_wx_tip_title), context.getString(R.string.widget_wx_tip_content),
                context.getString(R.string.widget_wx_tip_ensure), context.getString(R.string.cancel), null);
    }

    public void setButtonEnsureClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setButtonCancelClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
