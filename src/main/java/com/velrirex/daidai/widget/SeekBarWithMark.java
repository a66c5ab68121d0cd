/*
 * A custom View slider with evenly spaced marks between two side paddings, optional dots and
 * thinned-out labels. Only the Builder can create it. The Builder writes the fields directly and
 * create() returns that same instance. Touches are snapped to the nearest mark through nearestMark
 * and then select. select redraws and notifies the listener only when the position actually
 * changes. markX depends on getWidth, so positions are valid only after layout.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;

import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

/**
 * A slider that stops on evenly spaced marks, each with a label under it. Dragging or tapping moves
 * the thumb to the nearest mark and tells the listener which one. Built with its Builder.
 */
public class SeekBarWithMark extends View {

    public interface OnSelectItemListener {
        void selectItem(int position, String desc);
    }

    /**
     * Defaults to two marks. The Builder never lets it fall below 1.
     */
    private int markItemNum = 2;
    private String[] markDescArray = new String[0];
    private boolean isShowPoint = true;
    /**
     * Starts at mark 0, and the listener is never told about this starting position.
     */
    private int selectedPosition;
    private OnSelectItemListener onSelectItemListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbRadius;
    /**
     * An inset of 24dp at each end keeps the end thumbs and their centred labels inside the view.
     */
    private final int sidePadding;

    /**
     * The constructor is private, so the view cannot be inflated from XML and must be made through
     * Builder.
     */
    private SeekBarWithMark(Context context) {
        super(context);
        thumbRadius = AppUtils.dp2px(context, 10);
        sidePadding = AppUtils.dp2px(context, 24);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.widget_track));
        trackPaint.setStrokeWidth(AppUtils.dp2px(context, 4));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.widget_accent));
        progressPaint.setStrokeWidth(AppUtils.dp2px(context, 4));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(ContextCompat.getColor(context, R.color.widget_text_minor));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMarkTextSize(12);
    }

    /**
     * sp is converted with the display metrics, so labels follow the user's font scale.
     */
    private void setMarkTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The height is the thumb diameter, an 8dp gap, one text line, the padding and another
        // 8dp. That extra 8dp covers the 4dp that onDraw adds above the thumb and leaves the rest
        // below the text.
        int height = thumbRadius * 2 + AppUtils.dp2px(getContext(), 8) + (int) Math.ceil(metrics.descent - metrics.ascent)
                + getPaddingTop() + getPaddingBottom() + AppUtils.dp2px(getContext(), 8);
        // The width is taken as offered. The height is the computed value, limited by the parent's
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float markX(int position) {
        float start = getPaddingLeft() + sidePadding;
        float end = getWidth() - getPaddingRight() - sidePadding;
        // Example: width 1000, no padding and sidePadding 72 give start 72 and end 928. With 5
        // marks these sit at 72, 286, 500, 714 and 928. A single mark sits at start.
        return markItemNum <= 1 ? start : start + (end - start) * position / (markItemNum - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + AppUtils.dp2px(getContext(), 4) + thumbRadius;
        canvas.drawLine(markX(0), centerY, markX(markItemNum - 1), centerY, trackPaint);
        canvas.drawLine(markX(0), centerY, markX(selectedPosition), centerY, progressPaint);

        // Labels too wide for the space between marks are thinned out to every step-th one.
        float spacing = markItemNum > 1 ? markX(1) - markX(0) : getWidth();
        // The gap between marks is compared with the widest label plus 20% to choose how many
        // labels to skip. With only one mark, the whole width counts as the gap.
        float widest = 0;
        for (String desc : markDescArray) {
            widest = Math.max(widest, textPaint.measureText(desc == null ? "" : desc));
        }
        // Example: widest label 100px and spacing 60px give ceil(120 / 60) = 2, so every other
        // label is shown.
        int step = spacing <= 0 ? 1 : Math.max(1, (int) Math.ceil(widest * 1.2f / spacing));
        // ascent is negative, so subtracting it puts the baseline one ascent below the point 8dp
        // under the thumb.
        float textY = centerY + thumbRadius + AppUtils.dp2px(getContext(), 8) - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < markItemNum; i++) {
            if (isShowPoint) {
                // Dots up to and including the selected mark use the accent paint, and the rest
                // use the track paint.
                canvas.drawCircle(markX(i), centerY, thumbRadius / 3f, i <= selectedPosition ? progressPaint : trackPaint);
            }
            // The selected label and the last label are always shown, even when thinning would
            // skip them. Marks beyond the end of the label array get no label.
            if (i < markDescArray.length && markDescArray[i] != null
                    && (i % step == 0 || i == selectedPosition || i == markItemNum - 1)) {
                // The label colour is reset for every label, since textPaint is shared.
                textPaint.setColor(ContextCompat.getColor(getContext(),
                        i == selectedPosition ? R.color.widget_accent : R.color.widget_text_minor));
                canvas.drawText(markDescArray[i], markX(i), textY, textPaint);
            }
        }
        canvas.drawCircle(markX(selectedPosition), centerY, thumbRadius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over the drag once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            // DOWN, MOVE and UP all snap to a mark. Other actions, including CANCEL, go to View's
            // default handling.
            case MotionEvent.ACTION_UP:
                select(nearestMark(event.getX()));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int nearestMark(float x) {
        int nearest = 0;
        // The comparison is strict, so a touch exactly between two marks picks the lower index.
        for (int i = 1; i < markItemNum; i++) {
            if (Math.abs(markX(i) - x) < Math.abs(markX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    private void select(int position) {
        // Repeated MOVE events over the same mark neither redraw nor notify.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        invalidate();
        if (onSelectItemListener != null) {
            // A mark without a label reports an empty string.
            onSelectItemListener.selectItem(position,
                    position < markDescArray.length ? markDescArray[position] : "");
        }
    }

    public static class Builder {

        /**
         * The builder holds a single view instance, so setters called after create() still change
         * the view that was returned.
         */
        private final SeekBarWithMark seekBar;

        public Builder(Context context) {
            seekBar = new SeekBarWithMark(context);
        }

        public Builder setMarkItemNum(int markItemNum) {
            // Values below 1 are raised to 1.
            seekBar.markItemNum = Math.max(1, markItemNum);
            return this;
        }

        public Builder setmMarkDescArray(String[] markDescArray) {
            // null becomes an empty array, and that mark count then has no labels. Any other array
            // is kept as given, without a copy.
            seekBar.markDescArray = markDescArray == null ? new String[0] : markDescArray;
            return this;
        }

        public Builder setIsShowPoint(boolean isShowPoint) {
            seekBar.isShowPoint = isShowPoint;
            return this;
        }

        public Builder setLayoutParams(ViewGroup.LayoutParams params) {
            seekBar.setLayoutParams(params);
            return this;
        }

        /**
         * Label size in sp.
         */
        public Builder setMarkTextSize(int markTextSize) {
            seekBar.setMarkTextSize(markTextSize);
            return this;
        }

        public SeekBarWithMark create() {
            return seekBar;
        }
    }
}
