// Stand-in for Umeng's push SDK (not served by Maven Central): holds the alias callback type.
package com.umeng.message;

public class UTrack {
    private UTrack() {
    }

    /** Told whether an alias call succeeded, with a message. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
