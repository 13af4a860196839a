package com.alibaba.mobileim.wxlib.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A long user id as the IM servers carry it in requests and answers: its text in Base64.
 */
public class Base64Util {

    public static String fetchEcodeLongUserId(String longUserId) {
        if (TextUtils.isEmpty(longUserId)) {
            return longUserId;
        }
        return Base64.encodeToString(longUserId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String fetchDecodeLongUserId(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
