// Stand-in for the Base64 helper in Umeng's share SDK (not served by Maven Central).
package com.umeng.socialize.net.utils;

public class Base64 {
    private Base64() {
    }

    /** Decodes Base64 text; line breaks in it are skipped. */
    public static byte[] decodeBase64(String base64) {
        return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
    }
}
