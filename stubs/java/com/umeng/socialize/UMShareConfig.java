// Stand-in for Umeng's share SDK (not served by Maven Central): share settings, nothing uses them.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
