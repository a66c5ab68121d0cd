/*
 * Builds a non-cancelable, centred dialog from a fixed layout. It fills in the title, message and
 * two button texts, hiding the title when empty and the right button and its divider when the
 * right text is empty. Button taps go to a Callback. The views are protected, so subclasses can
 * set texts and click listeners on them directly. Without a callback, the buttons have no
 * listeners until a subclass or caller adds them.
 */
package com.velrirex.daidai.widget.basepopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velrirex.daidaia.R;

/**
 * Centred dialog with a title, a message and two buttons, left (yes) and right (no). A missing
 * title, or a missing right button text, hides that part. Back and outside touches do not close
 * it: the buttons call back and the caller dismisses. The other popups of the app are built on it.
 */
public class DialogPopup extends Dialog {

    public interface Callback {
        void leftcall();

        void rightcall();
    }

    protected final TextView titleView;
    protected final TextView contentView;
    protected final TextView leftButton;
    protected final TextView rightButton;

    public DialogPopup(Context context, String title, String content, String left, String right, final Callback callback) {
        super(context);
        // The title feature has to be requested before setContentView, or the dialog window
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_popup);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog ignores back presses and, because of this, outside touches too, so it stays
        // until the caller dismisses it.
        setCancelable(false);

        titleView = findViewById(R.id.widget_dialog_title);
        contentView = findViewById(R.id.widget_dialog_content);
        leftButton = findViewById(R.id.widget_dialog_left);
        rightButton = findViewById(R.id.widget_dialog_right);

        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        leftButton.setText(left);
        rightButton.setText(right);
        // The left button is always shown, even with empty text. Only the right side can be
        // removed.
        if (TextUtils.isEmpty(right)) {
            rightButton.setVisibility(View.GONE);
            findViewById(R.id.widget_dialog_button_divider).setVisibility(View.GONE);
        }
        // With a null callback no listener is attached, so the buttons do nothing unless one is
        // set later on leftButton or rightButton.
        if (callback != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.leftcall();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.rightcall();
                }
            });
        }
    }

    public void showPopupWindow() {
        show();
    }
}
