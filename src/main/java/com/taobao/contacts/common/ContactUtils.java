package com.taobao.contacts.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taobao.tao.msgcenter.friend.FriendsUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helpers of the contacts list: the section letters, the number encoding sent to the server, the
 * caches kept between loads, and the user's consent to read the phone's contacts.
 */
public class ContactUtils {
    private static final String PREFS = "contacts_share";
    private static final String UPLOAD_TAG = "upload_tag_";

    /** The section letters of the list, in order; a name that starts with no letter goes under "#". */
    public static final String[] zmpy = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public static String encodeNumber(String number) {
        if (number == null) {
            return null;
        }
        return Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeNumber(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }

    public static boolean isChiness(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static boolean isNumeric(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getUserUploadTag(Context context, String userId) {
        return prefs(context).getBoolean(UPLOAD_TAG + userId, false);
    }

    public static void recordUserUploadTag(Context context, String userId, boolean agreed) {
        prefs(context).edit().putBoolean(UPLOAD_TAG + userId, agreed).apply();
    }

    public static void persistentStore(Context context, String value, String key) {
        FriendsUtils.persistentStore(context, value, key);
    }

    /** The text kept under key, or "" when none is kept. */
    public static String persistentLoad(Context context, String key) {
        return FriendsUtils.persistentLoad(context, key);
    }

    /** Keeps a non-empty map under key; a later load gives it back as a ConcurrentHashMap. */
    public static void persistentMapStore(Context context, Map<String, String> map, String key) {
        FriendsUtils.persistentMapStore(context, map, key);
    }

    /** The map kept under key, or null when none is kept. */
    public static Map<String, String> persistentMapLoad(Context context, String key) {
        Map<String, String> map = FriendsUtils.persistentMapLoad(context, key);
        return map == null ? null : new ConcurrentHashMap<String, String>(map);
    }
}
