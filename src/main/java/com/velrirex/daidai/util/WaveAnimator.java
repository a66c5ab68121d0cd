/*
 * Drives a WaveView through one AnimatorSet that plays three property animations together: a
 * repeating horizontal shift, a single rise of the water level to its target, and an amplitude
 * that swells and shrinks. The set is built in the constructor; startAnimation turns the wave on
 * and starts it, and cancelAnimation ends it.
 */
package com.velrirex.daidai.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.velrirex.daidai.widget.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    private WaveView waveView;

    // Half full, as a WaveView starts, unless the constructor is given a level.
    private Float waterLevel = 0.5f;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;

        initAnimators();
    }

    public WaveAnimator(WaveView waveView, Float waterLevel) {
        this.waveView = waveView;
        this.waterLevel = waterLevel;

        initAnimators();
    }

    public void startAnimation() {
        this.waveView.setShowWave(true);

        if (null != this.animatorSet) {
            this.animatorSet.start();
        }
    }

    /**
     * ObjectAnimator finds each property by name, so WaveView needs setters setWaveShiftRatio,
     * setWaterLevelRatio and setAmplitudeRatio.
     */
    private void initAnimators() {
        List<Animator> animators = new ArrayList<>();

        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(
                waveView, "waveShiftRatio", 0f, 1f);
        // Linear and repeating with a 1000 ms duration, so the shift runs 0 to 1 once per second
        // without slowing.
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // vertical animation.
        // water level increases from 0 to the given level
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(
                waveView, "waterLevelRatio", 0f, waterLevel);
        // Runs once over 10 s, slowing as it nears waterLevel, and stays there.
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // amplitude animation.
        // wave grows big then grows small, repeatedly
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(
                waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes one 5 s pass go up and the next go down, a 10 s swell-and-shrink cycle.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void cancelAnimation() {
        if (null != this.animatorSet) {
            // end() rather than cancel() moves each animator to its end value, so the water level
            // is left at waterLevel.
            this.animatorSet.end();
        }
    }

}
