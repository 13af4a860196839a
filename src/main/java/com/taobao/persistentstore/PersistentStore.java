/*
 * Process-wide byte store that keeps one file per key under a root folder on external app storage,
 * or on internal storage when external is unavailable. getInstance runs first and sets the root
 * and the lock map once. save and load then turn each key into a path by MD5-hashing it to
 * upper-case hex, placed under a sub-store folder ("default_store" when none is given). Each path
 * gets its own KeyLock monitor, so calls on the same path in this process run one at a time while
 * different keys proceed in parallel. FileStore's file locks extend the exclusion to other
 * processes.
 */
package com.taobao.persistentstore;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistentStore {

    /**
     * Stays empty until init runs with a non-null context.
     */
    private static String storeRoot = "";

    private static Context appContext;

    private static volatile PersistentStore instance = null;

    /**
     * Maps each full file path to the KeyLock used as its monitor. Entries are added on first use
     * and never removed.
     */
    private static volatile Map<String, KeyLock> storeMap;

    public static transient volatile IpChange $ipChange;

    /**
     * 初始化
     */
    private static void init(Context cx) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{cx});
        } else if (cx != null) {
            // Keeps the application context rather than the one passed in, so a short-lived
            // context such as an Activity is not held.
            appContext = cx.getApplicationContext();
            // getExternalFilesDir returns null when shared storage is unavailable, and the root
            // then falls back to the internal files directory plus "/persistent_store".
            if (appContext.getExternalFilesDir(null) != null) {
                storeRoot =
                    appContext.getExternalFilesDir(null).getAbsolutePath() + File.separator +
                        "persistent_store";
            } else {
                storeRoot =
                    appContext.getFilesDir().getAbsolutePath() + File.separator +
                        "persistent_store";

            }

            storeMap = new ConcurrentHashMap<>();
        }

    }

    private PersistentStore() {
    }

    /**
     * get store instance
     */
    public static PersistentStore getInstance(Context cx) {
        if ($ipChange != null) {
            return (PersistentStore) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/persistentstore/b;", new Object[]{cx});
        } else {
            // The unsynchronized check lets later calls skip locking, and volatile makes a fully
            // built instance visible to them. The second check inside the class lock stops two
            // racing threads from both running init. Only the first call's context is used.
            if (instance == null) {
                synchronized (PersistentStore.class) {
                    if (instance == null) {
                        PersistentStore.init(cx);
                        instance = new PersistentStore();

                    }
                }
            }
            return instance;
        }

    }

    /**
     * save data into persistent storage
     */
    public boolean save(String key, byte[] content) {
        boolean ret = false;
        if ($ipChange != null) {
            ret = ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;[B)Z", new Object[]{this, key, content})).booleanValue();
        } else {
            // A null sub-store id selects the "default_store" folder.
            ret = save(null, key, content);

        }
        return ret;

    }

    /**
     * save data into persistent storage
     *
     * @param key        key of data
     * @param content    data
     * @param subStoreId different id duplicate space
     */
    public boolean save(String subStoreId, String key, byte[] content) {
        boolean ret = false;
        if ($ipChange != null) {
            ret = ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[B)Z", new Object[]{this, subStoreId, key, content})).booleanValue();
        } else {
            // A null or empty key returns false without touching storage.
            if (key == null || key.length() == 0) {
                return ret;
            }

            // The stored name is 32 upper-case hex digits. For example, subStoreId "cart" gives
            // storeRoot/cart/<32 hex digits>.
            String newkey = md5(key);
            String filePath = "";
            if (subStoreId == null || subStoreId.length() == 0) {
                filePath = storeRoot + File.separator + "default_store" + File.separator + newkey;
            } else {
                filePath = storeRoot + File.separator + subStoreId + File.separator + newkey;
            }

            // Check, lock on this, then check again, so two threads that both see no entry still
            // install a single KeyLock. Without the second check, the later thread would replace
            // the lock and the two would synchronize on different monitors.
            if (storeMap.get(filePath) == null) {
                synchronized (this) {
                    if (storeMap.get(filePath) == null) {
                        storeMap.put(filePath, new KeyLock());

                    }
                }
            }

            // Every save and load of this path within the process waits on this same KeyLock.
            synchronized (storeMap.get(filePath)) {
                ByteBuffer b = null;
                try {
                    // wrap shares content's array, and its capacity equals content.length, which
                    // writeBytes uses as the final file size.
                    b = ByteBuffer.wrap(content);
                } catch (OutOfMemoryError e) {
                    return ret;
                }
                try {
                    ret = FileStore.writeBytes(filePath, b);
                } catch (NotEnoughSpace e) {
                    String msg = e.getMessage() + " to store " + newkey;
                    Log.e("PersistentStore", msg);
                }
            }

        }
        return ret;
    }

    /**
     * load date from persistent storage
     */
    public byte[] load(String key) {
        byte[] ret = null;
        if ($ipChange != null) {
            ret = (byte[]) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)[B", new Object[]{this, key});
        } else {
            ret = load(null, key);

        }
        return ret;

    }

    /**
     * load date from persistent storage
     *
     * @param key        key of data
     * @param subStoreId different id duplicate space
     */
    public byte[] load(String subStoreId, String key) {
        byte[] ret = null;
        if ($ipChange != null) {
            ret = (byte[]) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)[B", new Object[]{this, subStoreId, key});
        } else {
            if (key == null || key.length() == 0) {
                return ret;
            }

            // Hashing exactly as save does makes the same key and sub-store id reach the same
            // file.
            key = md5(key);
            String filePath = "";
            if (subStoreId == null || subStoreId.length() == 0) {
                filePath = storeRoot + File.separator + "default_store" + File.separator + key;
            } else {
                filePath = storeRoot + File.separator + subStoreId + File.separator + key;
            }

            if (storeMap.get(filePath) == null) {
                synchronized (this) {
                    if (storeMap.get(filePath) == null) {
                        storeMap.put(filePath, new KeyLock());

                    }
                }
            }

            synchronized (storeMap.get(filePath)) {
                // Returns null when the file was never saved or could not be locked or read.
                ret = FileStore.readBytes(filePath);
            }

        }
        return ret;

    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 upper-case hex
     * digits. It returns null only if MD5 is unavailable.
     */
    public static String md5(String s) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{s});
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                return toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
            }
            return null;

        }
    }

    /**
     * Each byte becomes two hex characters, high nibble first. Byte 0x3A gives w=3 and x=10, so
     * "3A". A negative byte such as -1 still gives "FF" because of the 0xF masks. The output is
     * twice the input length, and an empty array yields "".
     */
    public static String toHex(byte[] buffer) {
        String ret = "";
        if ($ipChange != null) {
            ret = (String) $ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{buffer});
        } else {
            char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            final char[] chars = new char[buffer.length << 1];
            int w, x, y, z;
            int c = 0;
            for (byte b : buffer) {
                w = (b >>> 4) & 0xF;
                x = 0xF & b;
                y = w & 0xF;
                z = x & 0xF;
                chars[c++] = HEX_DIGITS[y];
                chars[c++] = HEX_DIGITS[z];

            }
            ret = new String(chars);

        }
        return ret;

    }

    /**
     * Empty object used only as a per-path monitor, where object identity is what matters.
     */
    public class KeyLock {

        public static transient volatile IpChange $ipChange;

    }
}
