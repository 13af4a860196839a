package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taobao.tao.Globals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The open platform's local store (its session keys and access tokens): each value, serialized, in the app's
 * preferences under its key, with the time it expires (a lifetime of 0 keeps it until it is replaced). An
 * expired, unreadable or differently typed entry reads as null.
 */
public class PersistentStore {
    private static final String PREFS = "wopc_persistent_store";
    private static final String EXPIRES = "_expires";

    public static Object get(String key, Class<?> type) {
        SharedPreferences prefs = prefs();
        String encoded = prefs.getString(key, null);
        if (encoded == null) {
            return null;
        }
        long expires = prefs.getLong(key + EXPIRES, 0L);
        if (expires > 0 && System.currentTimeMillis() > expires) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            Object value = in.readObject();
            in.close();
            return type.isInstance(value) ? value : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps value (a Serializable) under key; lifetime is in milliseconds, 0 for no end.
     */
    public static void put(String key, Object value, long lifetime) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            prefs().edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                    .putLong(key + EXPIRES, lifetime > 0 ? System.currentTimeMillis() + lifetime : 0L)
                    .apply();
        } catch (Exception e) {
            // a value that cannot be serialized is kept only in the caller's memory cache
        }
    }

    private static SharedPreferences prefs() {
        return Globals.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
