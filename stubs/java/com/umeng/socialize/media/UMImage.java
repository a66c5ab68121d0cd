// Stand-in for Umeng's share SDK (not served by Maven Central): a share thumbnail, nothing is sent.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /** How the image is made smaller before sending. */
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    private final String source;

    /** An image from a drawable resource. */
    public UMImage(Context context, int resourceId) {
        source = "drawable " + context.getResources().getResourceEntryName(resourceId);
    }

    /** An image from a URL. */
    public UMImage(Context context, String url) {
        source = url;
    }

    @Override
    public String toString() {
        return source;
    }
}
