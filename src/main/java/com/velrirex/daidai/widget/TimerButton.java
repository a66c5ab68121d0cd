/*
 * Turns a button into a resend-style timer. Clicks run the caller's listener and then start a
 * countdown that disables the button and shows the seconds left once a second. When the countdown
 * finishes, or the view is detached, stopCountDown puts back the text and the enabled state saved
 * at the start. Calls to setEnabled during the countdown are held back and applied only at the
 * end.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.velrirex.daidaia.R;

/**
 * The "get code" button: each click runs its click listener, then the button stays disabled for
 * 60 seconds, showing the seconds left, before its own text comes back.
 */
public class TimerButton extends AppCompatButton {

    /**
     * With the one-second tick below, this gives up to 60 tick labels, counting down from 60.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CountDownTimer timer;
    private CharSequence normalText;
    /**
     * True from startCountDown until stopCountDown. A second click during the count is ignored,
     * and setEnabled is deferred while it is true.
     */
    private boolean counting;
    /** The enabled state asked for while counting, applied when the count ends. */
    private boolean enabledAfterCount;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The caller's listener is wrapped, so every click set this way also starts the countdown
        // after the listener returns.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                startCountDown();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (counting) {
            enabledAfterCount = enabled;
        } else {
            super.setEnabled(enabled);
        }
    }

    private void startCountDown() {
        if (counting) {
            return;
        }
        counting = true;
        // The enabled state and text are saved before the button is disabled, so stopCountDown can
        // restore exactly what was there.
        enabledAfterCount = isEnabled();
        normalText = getText();
        // The superclass call is used here because this class's own setEnabled would only record
        // the value while counting.
        super.setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so a tick at 59400 ms left shows (59400 + 999) / 1000 = 60, and one
                // at 400 ms shows 1 rather than 0.
                setText(getContext().getString(R.string.widget_timer_text, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        }.start();
    }

    private void stopCountDown() {
        if (!counting) {
            return;
        }
        counting = false;
        if (timer != null) {
            timer.cancel();
        }
        // Overwrites any tick label with the text saved in startCountDown.
        setText(normalText);
        super.setEnabled(enabledAfterCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so it stops calling setText on a view that is no longer shown, and
        // restores the button before it goes.
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
