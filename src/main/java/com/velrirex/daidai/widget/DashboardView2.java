/*
 * setCreditValueWithAnim stores the texts and starts a ValueAnimator that counts shownScore up
 * from the minimum to the clamped score, redrawing on each step. onDraw reads shownScore and the
 * texts every time it runs. It sizes everything from the square that fits inside the padding, so
 * text and stroke scale with the view. Detaching cancels the animation, so no updates run after
 * the view leaves the window.
 */
package com.velrirex.daidai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.velrirex.daidaia.R;

/**
 * Credit dashboard: an arc from 350 to 950 points filled up to the score, with the score, level,
 * description and credit limit written inside it. The score counts up when it is set.
 */
public class DashboardView2 extends View {

    private static final int MIN_SCORE = 350;
    private static final int MAX_SCORE = 950;
    /**
     * Canvas angles start at three o'clock and run clockwise, so an arc from 150 to 390 degrees
     * leaves a 120-degree gap at the bottom.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private int shownScore = MIN_SCORE;
    private String desc = "";
    private String limit = "";
    private String level = "";
    private ValueAnimator animator;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DashboardView2(Context context) {
        this(context, null);
    }

    public DashboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the score (counted up from the lowest score) with its description, limit and level.
     */
    public void setCreditValueWithAnim(int score, String desc, String limit, String level) {
        // Null texts are stored as empty strings, so onDraw's drawText of desc never gets null.
        this.desc = desc == null ? "" : desc;
        this.limit = limit == null ? "" : limit;
        this.level = level == null ? "" : level;
        // A new call cancels the running animation, and the new count starts again from 350 rather
        // than from the score on screen.
        if (animator != null) {
            animator.cancel();
        }
        // Scores outside 350 to 950 are clamped, so 1000 shows as 950 and 0 shows as 350.
        int target = Math.max(MIN_SCORE, Math.min(MAX_SCORE, score));
        animator = ValueAnimator.ofInt(MIN_SCORE, target);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownScore = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // A 360 px square gives a stroke of 20 and a radius of 170, so the outer edge of the
        // stroke (170 + 10) touches the edge of the square.
        float stroke = size / 18f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The dial is centred across the padded width but sits at the top of the padded height,
        // centred on a square of the smaller side.
        float cy = getPaddingTop() + size / 2f;
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_track));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
        // A score of 650 gives a ratio of (650 - 350) / 600 = 0.5, so the filled arc sweeps 120 of
        // the 240 degrees.
        float ratio = (shownScore - MIN_SCORE) / (float) (MAX_SCORE - MIN_SCORE);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * ratio, false, arcPaint);

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_text_minor));
        // Text sizes are fractions of the radius; with a radius of 170 the score is about 65 px
        // and the level line about 24 px.
        textPaint.setTextSize(radius / 7f);
        if (!TextUtils.isEmpty(level)) {
            // The level and limit lines are drawn only when they are not empty, while desc is
            // always drawn, as an empty line if it is unset.
            canvas.drawText(getContext().getString(R.string.widget_level_format, level), cx, cy - radius / 3f, textPaint);
        }
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
        textPaint.setTextSize(radius / 2.6f);
        canvas.drawText(String.valueOf(shownScore), cx, cy + radius / 8f, textPaint);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_text_main));
        textPaint.setTextSize(radius / 6.5f);
        canvas.drawText(desc, cx, cy + radius / 2.4f, textPaint);
        if (!TextUtils.isEmpty(limit)) {
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_text_minor));
            textPaint.setTextSize(radius / 7f);
            canvas.drawText(getContext().getString(R.string.widget_limit_format, limit), cx, cy + radius * 0.7f, textPaint);
        }
    }
}
