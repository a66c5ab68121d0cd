// Stand-in for Umeng's share SDK (not served by Maven Central): its debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;

    private Config() {
    }
}
