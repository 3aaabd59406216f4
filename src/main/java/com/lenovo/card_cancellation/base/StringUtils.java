/*
 * Masks the middle of a phone number for display.
 */
package com.lenovo.card_cancellation.base;

public class StringUtils {
    /** Hides the middle of a phone number: 13812345678 -> 138****5678. */
    public static String settingPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Shorter values pass through unchanged, since keeping three leading and four trailing
        // characters would expose nearly all of them.
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
