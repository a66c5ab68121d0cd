/*
 * One-button hint dialog built on DialogPopup. Unlike the base class, it can be closed with back
 * or a touch outside.
 */
package com.velrirex.daidai.widget.dialog;

import android.content.Context;
import android.view.View;

import com.velrirex.daidai.widget.basepopup.DialogPopup;

/**
 * A hint with one button; back or a touch outside closes it too.
 */
public class DefaultHintDialog extends DialogPopup {

    public DefaultHintDialog(Context context) {
        // All nulls hide the title, the right button and the divider, and attach no callback. The
        // button does nothing until setButtonClickListener is called.
        super(context, null, null, null, null, null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setHintText(String text) {
        contentView.setText(text);
    }

    public void setButtonText(String text) {
        leftButton.setText(text);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
