package com.taobao.contacts.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
        prefs(context).edit().putString(key, value).apply();
    }

    public static String persistentLoad(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** Keeps a map in the app's files under key; a later load gives it back as a ConcurrentHashMap. */
    public static void persistentMapStore(Context context, Map<String, String> map, String key) {
        if (map == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), PREFS + "_" + key)))) {
            out.writeObject(new HashMap<String, String>(map));
        } catch (Exception e) {
            // the cache is only an aid: a map not kept is fetched again
        }
    }

    /** The map kept under key, or null when none is kept. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> persistentMapLoad(Context context, String key) {
        File file = new File(context.getFilesDir(), PREFS + "_" + key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return new ConcurrentHashMap<String, String>((Map<String, String>) in.readObject());
        } catch (Exception e) {
            return null;
        }
    }
}
