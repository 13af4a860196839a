package com.taobao.message.kit.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The patterns by which message texts find links, mail addresses and phone numbers.
 */
public class PatternsUtil {

    public static Pattern getWebUrlPattern() {
        return Patterns.WEB_URL;
    }

    public static Pattern getEmailPattern() {
        return Patterns.EMAIL_ADDRESS;
    }

    public static Pattern getPhonePattern() {
        return Patterns.PHONE;
    }
}
