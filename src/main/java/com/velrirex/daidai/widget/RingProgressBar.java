/*
 * A custom View that draws a track ring, a progress arc over it and a centred text. setProgress
 * and setTxt clamp or default their input and then redraw. onDraw fits the ring to the smaller
 * inner dimension and shrinks the text until it fits inside the ring.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velrirex.daidaia.R;

/**
 * A ring filled clockwise from the top by its progress (0 to 100), with a text in the middle.
 */
public class RingProgressBar extends View {

    private static final int MAX = 100;

    private int progress;
    private String txt = "";
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(ContextCompat.getColor(context, R.color.widget_text_main));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Progress is kept within 0..MAX. For example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setTxt(String txt) {
        // null is stored as an empty string, so measureText and drawText always get a string.
        this.txt = txt == null ? "" : txt;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Unlike the gauge view, the ring is centred on both axes.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_track));
        // The full grey track is drawn first, so the progress arc paints over it.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_progress));
        // -90 starts the arc at 12 o'clock, and the sweep runs clockwise. Progress 25 gives 360 *
        // 25 / 100 = 90 degrees, ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);

        // The text is shrunk until it fits inside the ring.
        float textSize = radius / 2.5f;
        // The shrink loop stops at a limit of 1.8 × (radius - stroke) in width. For example, with
        // radius 100 and stroke 20, the text starts at size 40 and loses 1px per pass until it is
        // at most 144px wide. The size never drops below 1.
        textPaint.setTextSize(textSize);
        while (textSize > 1 && textPaint.measureText(txt) > (radius - stroke) * 1.8f) {
            textSize -= 1;
            textPaint.setTextSize(textSize);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so moving the baseline by -(ascent + descent) / 2 puts the middle of
        // the glyphs on cy.
        canvas.drawText(txt, cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}
