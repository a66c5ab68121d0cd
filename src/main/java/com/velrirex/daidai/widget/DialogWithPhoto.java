/*
 * Builds a plain Dialog from the shared photo layout and cuts it down to one button showing the
 * liveness hint. A click dismisses the dialog and then calls Callback.btncall. showPopupWindow is
 * the caller's entry point and simply calls show.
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
 * Picture dialog before face recognition: its one button closes it and calls back.
 */
public class DialogWithPhoto extends Dialog {

    public interface Callback {
        void btncall();
    }

    public DialogWithPhoto(Activity activity, final Callback callback) {
        super(activity);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_photo);
        if (getWindow() != null) {
            // The default dialog frame is replaced by a transparent background, so only the
            // layout's own shape is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.widget_dialog_content)).setText(R.string.widget_liveness_hint);
        // The layout is shared with the two-button dialog, so the right button and its divider are
        // hidden here.
        findViewById(R.id.widget_dialog_right).setVisibility(View.GONE);
        findViewById(R.id.widget_dialog_button_divider).setVisibility(View.GONE);
        TextView button = findViewById(R.id.widget_dialog_left);
        button.setText(R.string.widget_liveness_start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so it is already gone by the time
                // the callback does anything.
                dismiss();
                if (callback != null) callback.btncall();
            }
        });
    }

    public void showPopupWindow() {
        show();
    }
}
