/*
 * Wraps DialogPopup as a titled dialog with a message and one button. The base Callback's left
 * action is forwarded to DialogPopupOneBtnCallback.leftcall, and its right action is left empty.
 */
package com.velrirex.daidai.widget;

import android.app.Activity;

import com.velrirex.daidai.widget.basepopup.DialogPopup;

/**
 * DialogPopup with a title, a message and a single button.
 */
public class DialogPopupOnebtn extends DialogPopup {

    public interface DialogPopupOneBtnCallback {
        void leftcall();
    }

    public DialogPopupOnebtn(Activity activity, String title, String content, String button, final DialogPopupOneBtnCallback callback) {
        // The second button's text is null, so only the base dialog's left button carries an
        // action.
        super(activity, title, content, button, null, new Callback() {
            @Override
            public void leftcall() {
                if (callback != null) callback.leftcall();
            }

            @Override
            public void rightcall() {
            }
        });
    }
}
