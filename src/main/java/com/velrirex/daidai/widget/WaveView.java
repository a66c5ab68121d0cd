/*
 * Draws water inside a centred circle or square, filled to a level with two sine waves on top, and
 * an optional border. Setters store a value and invalidate. onDraw rebuilds the clip shape, clips
 * to it, and calls drawWave twice: first the behind colour, then the front colour over it. The
 * border stroke is drawn last, on the same clip path. No water is drawn until setShowWave(true).
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velrirex.daidaia.R;

/**
 * Water in a circle or a square, filled to the water level ratio (0 empty, 1 full), with two sine
 * waves on top: the behind one half a wave ahead of the front one. WaveAnimator drives the shift,
 * level and amplitude through the setters below, looked up by name.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    /**
     * False by default, so only the border is drawn until this is set.
     */
    private boolean showWave;
    private float waveShiftRatio;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private ShapeType shapeType = ShapeType.CIRCLE;
    private int borderWidth;
    private int borderColor;
    private int behindWaveColor;
    private int frontWaveColor;

    /**
     * The paints and paths are reused on every draw and reset before each use, so nothing is
     * allocated in onDraw.
     */
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindWaveColor = ContextCompat.getColor(context, R.color.widget_wave_behind);
        frontWaveColor = ContextCompat.getColor(context, R.color.widget_wave_front);
        wavePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    /** Horizontal offset of the waves, in wave lengths (one wave spans the view). */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    /** Wave height, as a share of the view's height. */
    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The shape uses the shorter side, centred, so a 300x200 view gets a 200 px circle or
        // square in the middle.
        float size = Math.min(width, height);
        float cx = width / 2f;
        float cy = height / 2f;
        // The shape is pulled in by half the border width, so the stroke, which is centred on the
        // path, stays inside the view.
        float inset = borderWidth / 2f;

        clipPath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            clipPath.addCircle(cx, cy, size / 2f - inset, Path.Direction.CW);
        } else {
            clipPath.addRect(cx - size / 2f + inset, cy - size / 2f + inset, cx + size / 2f - inset, cy + size / 2f - inset, Path.Direction.CW);
        }

        if (showWave) {
            canvas.save();
            // Both waves are drawn over the full width and height, and only the part inside the
            // clip shape shows.
            canvas.clipPath(clipPath);
            // A shift of 0.5 wave lengths is half a period, so the behind wave is the front wave
            // mirrored about the water line.
            drawWave(canvas, waveShiftRatio + 0.5f, behindWaveColor);
            drawWave(canvas, waveShiftRatio, frontWaveColor);
            canvas.restore();
        }

        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(clipPath, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, float shift, int color) {
        int width = getWidth();
        int height = getHeight();
        // The level is taken against the full view height, not the shape size. At height 200 and
        // level 0.5, the water line is at y = 100.
        float waterTop = height * (1f - waterLevelRatio);
        // At height 200 and ratio 0.05, the amplitude is 10, so the surface moves between y = 90
        // and y = 110.
        float amplitude = height * amplitudeRatio;
        wavePath.reset();
        // The path starts at the bottom-left corner, follows the wave, and closes at the
        // bottom-right corner, so everything below the surface is filled.
        wavePath.moveTo(0, height);
        // The surface is sampled every 2 px. The last sample is x = width only when width is even;
        // the lineTo after the loop still reaches the right edge.
        for (int x = 0; x <= width; x += 2) {
            // One full period spans the view width, and shift moves it by that many wave lengths,
            // so a shift of 1 looks the same as 0.
            double angle = 2 * Math.PI * ((double) x / width + shift);
            wavePath.lineTo(x, waterTop + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
