/*
 * Turns the base DialogPopup into a dialog with a message and one button. The base Callback's left
 * action is forwarded to DialogCallback.leftClicked, and its right action is ignored.
 */
package com.velrirex.daidai.widget;

import android.app.Activity;

import com.velrirex.daidai.widget.basepopup.DialogPopup;

/**
 * DialogPopup with only a message and a single button.
 */
public class DialogPopupNoTitleOneBtn extends DialogPopup {

    public interface DialogCallback {
        void leftClicked();
    }

    public DialogPopupNoTitleOneBtn(Activity activity, String content, String button, final DialogCallback callback) {
        // The title and the second button's text are passed as null, so the single button is the
        // base dialog's left button. With a null DialogCallback, a click does nothing.
        super(activity, null, content, button, null, new Callback() {
            @Override
            public void leftcall() {
                if (callback != null) callback.leftClicked();
            }

            @Override
            public void rightcall() {
            }
        });
    }
}
