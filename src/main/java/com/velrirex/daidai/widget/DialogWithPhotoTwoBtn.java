/*
 * Builds a Dialog from the same photo layout with two buttons and the notification hint. The
 * buttons call Callback.ok and Callback.cancel. Neither handler dismisses the dialog, and it
 * cannot be cancelled, so it stays up until the callback code closes it. showPopupWindow only
 * calls show.
 */
package com.velrirex.daidai.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velrirex.daidaia.R;

/**
 * Picture dialog asking to turn notifications on: ok (open the settings) or cancel. It stays open
 * until the caller dismisses it.
 */
public class DialogWithPhotoTwoBtn extends Dialog {

    public interface Callback {
        void ok();

        void cancel();
    }

    public DialogWithPhotoTwoBtn(Activity activity, final Callback callback) {
        super(activity);
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_photo);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key and touches outside the dialog do not close it.
        setCancelable(false);
        ((TextView) findViewById(R.id.widget_dialog_content)).setText(R.string.widget_notification_hint);
        TextView ok = findViewById(R.id.widget_dialog_left);
        ok.setText(R.string.widget_notification_open);
        TextView cancel = findViewById(R.id.widget_dialog_right);
        cancel.setText(R.string.widget_notification_later);
        // If the callback is null, both buttons get no listener, and clicks do nothing.
        if (callback != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open after this call, so Callback.ok or Callback.cancel
                    // must call dismiss when it wants the dialog gone.
                    callback.ok();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.cancel();
                }
            });
        }
    }

    public void showPopupWindow() {
        show();
    }
}
