/*
 * Decodes an image in two passes: first only its bounds, then the pixels at a sample size computed
 * from those bounds.
 */
package com.velrirex.daidai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the image file scaled down by a power of two until its longer side is at most
     * 1280 pixels. Returns null when the file cannot be decoded.
     */
    public static Bitmap loadCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 image the longer side is divided to 4000, 2000, then 1000, which is at
        // most 1280, so sample is 4. An unreadable file leaves outWidth and outHeight at -1, so
        // sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
