/*
 * Copies the parameters into a TreeMap, so the text is built in key order whatever the order of
 * the caller's map. It then hashes that text once as UTF-8 bytes.
 */
package com.velrirex.daidai.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the MD5 of key=value pairs sorted by key and joined with '&', in
 * lowercase hex. A "sign" entry already in the map is left out.
 */
public class SignUtil {

    public String sign(Map params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts the keys by their natural order, so the keys must be comparable with each
        // other (for example all Strings), and a null key throws. A null value is appended as the
        // text null.
        for (Map.Entry<Object, Object> pair : new TreeMap<Object, Object>(params).entrySet()) {
            if (!"sign".equals(pair.getKey())) {
                text.append(text.length() == 0 ? "" : "&").append(pair.getKey()).append('=').append(pair.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // Masking with 0xFF and formatting with %02x gives two hex digits per byte and
                // keeps leading zeros: byte 0x0A becomes 0a.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
