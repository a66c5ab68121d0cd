package com.velrirex.daidai.mvp.contract2;

/**
 * Interface for views that support playback lifecycle control (start, stop, pause, resume).
 */
public interface PlaybackControl {
    /**
     * Four lifecycle calls; this interface does not enforce any order between them.
     */
    void start();
    void stop();
    void pause();
    void resume();
}
