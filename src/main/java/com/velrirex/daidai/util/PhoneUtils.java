/*
 * Checks a whole string against one precompiled pattern; the anchors and matches() both require
 * the entire input to match, so spaces or a +86 prefix fail.
 */
package com.velrirex.daidai.util;

import java.util.regex.Pattern;

public class PhoneUtils {

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number (1, then 3 to 9, then nine digits); null is
     * false.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }
}
