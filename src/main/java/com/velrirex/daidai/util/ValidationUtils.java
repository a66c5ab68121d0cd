/*
 * Checks identity-card and bank card numbers by format and check digit; isValidIdCard logs through
 * LogUtil why an ID failed.
 */
package com.velrirex.daidai.util;

import java.util.regex.Pattern;

public class ValidationUtils {

    private static final Pattern ID_CARD_PATTERN = Pattern.compile("\\^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$");

    /**
     * An ID must match the pattern and be 18 characters long. The first 17 digits are multiplied
     * by the weights in Wi and summed, and sum % 11 indexes Vi for the expected last character.
     */
    public static boolean isValidIdCard(String id) {
        boolean isValid = false;
        if (ID_CARD_PATTERN.matcher(id).matches()) {
            if (id.length() == 18) {
                int[] Wi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                int[] Vi = new int[]{1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
                int sum = 0;
                char[] numberArr = id.toCharArray();
                for (int i = 0; i < Wi.length; i++) {
                    sum = sum + Integer.parseInt(numberArr[i] + "") * Wi[i];
                }
                int modulus = sum % 11;
                String modulus_str = id.substring(17);
                // Vi[2] is 10, which can never equal a single last character, so remainder 2 is
                // matched against X in either case instead.
                if (modulus == 2) {
                    if (modulus_str.equalsIgnoreCase("X")) {
                        isValid = true;
                    } else {
                        LogUtil.logInfo("尾数验证错误 ");
                    }
                } else {
                    if (modulus_str.equals(String.valueOf(Vi[modulus]))) {
                        isValid = true;
                    } else {
                        LogUtil.logInfo("check: 身份证无效");
                    }
                }
            } else {
                LogUtil.logInfo("长度不够 ");
            }
        } else {
            LogUtil.logInfo("身份证格式错误");
        }
        return isValid;
    }

    /**
     *
     * Luhn Algorithm
     * 银行卡校验标准
     */
    public static boolean isValidBankCard(String checkString) {
        // Digits are copied right to left into iarr from index 1, so odd indexes hold the digits
        // kept as is and even indexes the doubled ones. Example: 18 gives 8 plus 2 = 10, which
        // passes.
        char[] chars = checkString.toCharArray();
        int[] iarr = new int[chars.length + 1];
        for (int i = chars.length - 1, j = 1; i >= 0; i--, j++) {
            iarr[j] = chars[i] - 48;
        }
        int total_odd = 0;
        int total_even = 0;
        for (int i = 1; i < iarr.length; i++) {
            if (i % 2 == 0) {
                int total = iarr[i] * 2;
                if (total < 10) {
                    total_even = total_even + total;
                } else {
                    // A doubled digit of 10 or more has 9 subtracted, the same as adding its two
                    // digits: 7 doubles to 14, counted as 5.
                    total_even = total_even + total - 9;
                }
            } else {
                total_odd = total_odd + iarr[i];
            }
        }
        // Empty input leaves both totals at 0 and so passes.
        if ((total_odd + total_even) % 10 != 0) {
            return false;
        }
        return true;
    }

}
