/*
 * A custom View that draws a credit gauge. It is an arc of STEPS segments, lit up to levelStep,
 * with the score, its unit and a band label in the middle. setSesameValues stores the values and
 * triggers a redraw. onDraw always paints the segments but adds the text only after values have
 * been set. band() maps the score to an index into R.array.widget_sesame_bands.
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
 * Sesame-style credit gauge: an arc of 20 segments, lit up to the level step (1 for D up to 20
 * for AAA), around the score and its band (较差 below 550 up to 极好 from 700).
 */
public class OldCreditSesameView extends View {

    private static final int STEPS = 20;
    private static final float START_ANGLE = 160;
    private static final float SWEEP_ANGLE = 220;
    /**
     * Each threshold the score reaches moves it up one band, giving indexes 0 to 4, so the band
     * array needs five entries.
     */
    private static final int[] BAND_STARTS = {550, 600, 650, 700};

    private int levelStep;
    private int score;
    /**
     * false until setSesameValues is first called. Until then only the unlit gauge is drawn.
     */
    private boolean hasValues;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public OldCreditSesameView(Context context) {
        this(context, null);
    }

    public OldCreditSesameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSesameValues(int levelStep, int score) {
        // levelStep is clamped to 0..20, so a value of 25 lights all 20 segments. The score is
        // stored as given.
        this.levelStep = Math.max(0, Math.min(STEPS, levelStep));
        this.score = score;
        hasValues = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gauge is sized by the smaller inner dimension, so it always stays circular.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 14f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The center is horizontally centered but placed size / 2 below the top padding, so in a
        // tall view the gauge sits at the top.
        float cy = getPaddingTop() + size / 2f;
        // The stroke is drawn centred on the oval, so taking half the stroke off each side keeps
        // it inside the view.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStrokeWidth(stroke);
        // Each segment spans 220 / 20 = 11 degrees but is drawn as 9 degrees from an offset of +1,
        // leaving 2-degree gaps. Segment 0 covers 161 to 170 degrees, measured clockwise from 3
        // o'clock.
        float segment = SWEEP_ANGLE / STEPS;
        for (int i = 0; i < STEPS; i++) {
            // Segments below levelStep are lit. With levelStep 5, segments 0 to 4 from the left
            // end are lit.
            arcPaint.setColor(ContextCompat.getColor(getContext(), i < levelStep ? R.color.widget_accent : R.color.widget_track));
            canvas.drawArc(oval, START_ANGLE + i * segment + 1, segment - 2, false, arcPaint);
        }
        if (!hasValues) {
            return;
        }
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_text_minor));
        textPaint.setTextSize(radius / 7f);
        canvas.drawText(getContext().getString(R.string.widget_score_unit), cx, cy - radius / 3f, textPaint);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
        textPaint.setTextSize(radius / 2.6f);
        canvas.drawText(String.valueOf(score), cx, cy + radius / 8f, textPaint);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_text_main));
        textPaint.setTextSize(radius / 6f);
        // band(score) returns how many of the 550/600/650/700 thresholds are reached. For example,
        // 620 passes 550 and 600 but not 650, giving band 2.
        canvas.drawText(getResources().getStringArray(R.array.widget_sesame_bands)[band(score)], cx, cy + radius / 2.4f, textPaint);
    }

    private static int band(int score) {
        int band = 0;
        while (band < BAND_STARTS.length && score >= BAND_STARTS[band]) {
            band++;
        }
        return band;
    }
}
