/*
 * Converts between Bitmaps and Base64 text: encodeBitmap compresses to JPEG at full quality and
 * Base64-encodes the bytes, and decodeBitmap reverses it, so a string from one can be fed to the
 * other.
 */
package com.velrirex.daidai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapBase64Util {

    /**
     * Returns null for a null bitmap or if the stream throws. JPEG keeps no alpha channel, so
     * transparent pixels do not survive a round trip.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static Bitmap decodeBitmap(String encode) {
        byte[] bytes = Base64.decode(encode, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
