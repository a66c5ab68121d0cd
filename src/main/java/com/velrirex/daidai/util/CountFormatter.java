/*
 * Formats counts of 10000 and up with the 万 unit, e.g. 12345 gives "1万2345" and 20000 gives "2万";
 * smaller counts print unchanged.
 */
package com.velrirex.daidai.util;

public class CountFormatter {

    private CountFormatter() {

    }

    public static String formatCount(int count) {
        String result;

        if (count >= 10000) {
            int firstPart = count / 10000;
            int secondPart = count % 10000;

            result = firstPart + "万" + (secondPart == 0 ? "" : (secondPart + ""));
        } else {
            result = count + "";
        }

        return result;
    }
}
