/*
 * Decrypts, in place, the string values of a fastjson object that are listed by dotted paths in
 * its needDecryptKeys array. Each path is walked recursively: decryptObject follows one key per
 * level into objects and arrays, and decryptArray applies the same level to every element. The
 * string found along the way is replaced with the result of the security component's static
 * decryption, or kept when decryption gives nothing. Any exception is printed and stops the
 * remaining paths.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

/**
 * JSON字段解密器
 */
public class JsonFieldDecryptor {

    public static void decryptFields(JSONObject obj) {
        // 及时返回
        if (!obj.containsKey("needDecryptKeys")) {
            return;
        }

        JSONArray keyArray = obj.getJSONArray("needDecryptKeys");
        if (keyArray == null || keyArray.size() == 0) {
            return;
        }

        try {
            if (keyArray.size() == 0) {
                return;
            }

            int length = keyArray.size();
            for (int i = 0; i < length; i++) {
                String target = keyArray.getString(i);
                // An empty entry ends the whole loop, so paths listed after it are not processed.
                if (TextUtils.isEmpty(target)) {
                    return;
                }

                String[] path = null;
                // 含.的按路径拆分
                if (target.contains(".")) {
                    // For example, a.b.c becomes [a, b, c] and is walked as obj.a, then its b,
                    // then c.
                    path = target.split("\\.");
                    // 拆解完再处理
                    if (path.length <= 0) {
                        return;
                    }
                } else {
                    path = new String [] {target};
                }

                decryptObject(obj, path, 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void decryptArray(JSONArray array, String[] path, int level) {
        if (array == null || array.size() == 0) {
            return;
        }
        if (path == null || path.length == 0) {
            return;
        }
        if (level >= path.length) {
            return;
        }
        String key = path[level];
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Array elements share the parent's level rather than consuming a path segment, so for
        // path list.name with list an array, each element object is searched for name; plain
        // strings in the array are decrypted directly, whatever remains of the path.
        for (Object o: array) {
            // 如果还不是字符串，递归
            if (o instanceof JSONObject) {
                decryptObject((JSONObject) o, path, level);
            } else if (o instanceof JSONArray) {
                decryptArray((JSONArray) o, path, level);
            } else if (o instanceof String) {
                decryptArrayItem(array, o);
            }
        }
    }

    private static void decryptObject(JSONObject parent, String[] path, int level) {
        if (parent == null) {
            return;
        }
        if (path == null) {
            return;
        }
        if (level >= path.length) {
            return;
        }
        String key = path[level];
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int nextLevel = level + 1;
        // A string reached before the last segment is still decrypted: for path a.b with obj.a a
        // string, obj.a itself is replaced; numbers and other types are left untouched.
        Object child = parent.get(key);
        // 如果还不是字符串，递归
        if (child instanceof JSONObject) {
            decryptObject((JSONObject) child, path, nextLevel);
        } else if (child instanceof JSONArray) {
            decryptArray( (JSONArray) child, path, nextLevel);
        } else if (child instanceof String) {
            decryptValue(parent, key, (String) child);
        }
    }

    private static void decryptValue(JSONObject parent, String key, String encryptedValue) {
        String decryptedValue = decryptString(encryptedValue);
        parent.remove(key);
        parent.put(key, decryptedValue);
    }

    private static void decryptArrayItem(JSONArray array, Object item) {
        String decryptedValue = decryptString((String) item);
        // indexOf finds the first element equal to item; set keeps the size, so iteration
        // continues, and with repeated identical strings each pass replaces the earliest one still
        // holding that value.
        int index = array.indexOf(item);
        array.set(index, decryptedValue);
    }

    private static String decryptString(String data) {
        SecurityGuardManager manager = SecurityGuardManager.getInstance(Services2.getAppEnv().getApplication());
        if (manager != null) {
            IStaticDataEncryptComponent encryptComponent = manager.getStaticDataEncryptComp();
            if (encryptComponent != null) {
                // The decrypted text replaces the input only when it is non-empty; a missing
                // manager, a missing component or an empty result returns the input unchanged.
                String codeValue = encryptComponent.staticSafeDecrypt(16, "user_id_encrypt_key", data);
                if (!TextUtils.isEmpty(codeValue)) {
                    data = codeValue;
                }
            }
        }
        return data;
    }
}
