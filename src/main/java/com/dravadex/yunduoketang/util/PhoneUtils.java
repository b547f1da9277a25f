package com.dravadex.yunduoketang.util;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class PhoneUtils {

    /** Mainland China mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtils() {
    }

    public static boolean isPhone(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
