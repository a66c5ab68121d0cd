/*
 * Tests an int flag: only exactly 1 counts as true.
 */
package com.velrirex.daidai.util;

public class FlagChecker {

    public boolean isValueOne(int value) {
        return value == 1;
    }

}
