/*
 * Message dialog with two buttons and no title. Its DialogCallback is adapted to DialogPopup's
 * Callback.
 */
package com.velrirex.daidai.widget.basepopup;

import android.app.Activity;

/**
 * DialogPopup without a title: a message with a left and a right button.
 */
public class DialogPopupNoTitle extends DialogPopup {

    public interface DialogCallback {
        void leftClicked();

        void rightClicked();
    }

    public DialogPopupNoTitle(Activity activity, String content, String left, String right, final DialogCallback callback) {
        // Passing a null title makes DialogPopup hide the title view. The wrapper always exists,
        // so a null DialogCallback just makes the taps do nothing.
        super(activity, null, content, left, right, new Callback() {
            @Override
            public void leftcall() {
                if (callback != null) callback.leftClicked();
            }

            @Override
            public void rightcall() {
                if (callback != null) callback.rightClicked();
            }
        });
    }
}
