package com.velrirex.daidai.tools;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric gives the application no native library folder, which SoLoader.init needs; on
 * this host it runs in SoLoader's test mode instead (Fresco's views work, no image is decoded).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
